package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import coop.nisc.android.core.model.TouReadingRetrievalModel
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.pojo.usage.RateTypeAndName
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColorRequest
import coop.nisc.android.core.server.provider.DefaultDatabaseTouReadingProvider

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Prepares and manages the UI data for TOU readings.
 *
 * Extends [AbstractViewModel] to inherit common functionality.
 * Provides the retrieved [Read]s through [liveTouReadings].
 *
 * @see [AbstractViewModel]
 */
class TouReadingViewModel : AbstractViewModel() {
    /**
     * A model that retrieves the TOU [Read]s.
     */
    @Inject
    lateinit var retrievalModel: TouReadingRetrievalModel

    @Inject
    lateinit var touProvider: DefaultDatabaseTouReadingProvider

    /**
     * A [MutableLiveData] object providing the retrieved [Read]s, grouped by flow direction, meter, rate type and key.
     */
    val liveTouReadings = MutableLiveData<LoadableResource<Map<FlowDirection, Map<MeterId, Map<RateType, Map<Int, Read>>>>>>()

    /**
     * A [MutableLiveData] object providing a way to associate [RateType]s with [String] names and colors.
     */
    val liveRateTypeNameAndColor =
        MutableLiveData<LoadableResource<Map<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>>>>()

    /**
     * A [SingleLiveEvent] object providing a list of rate types through [liveRateTypes].
     */
    val liveRateTypes = SingleLiveEvent<LoadableResource<List<RateTypeAndName>>>()

    /**
     * Retrieves TOU readings for the provided parameters on the IO dispatcher and posts
     * the loading, success or error state to [liveTouReadings] on the main thread.
     *
     * @param request The request containing general parameters.
     * @param rateTypes The rate types to retrieve readings for.
     * @see [TouReadingRequest]
     * @see [Read]
     */
    fun getTouReadings(request: TouReadingRequest, rateTypes:List<RateType>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // LiveData's value setter must run on the main thread, so every state change hops
                // back from the IO coroutine before assigning.
                withContext(Dispatchers.Main) {
                    liveTouReadings.value = LoadableResource.loading()
                }
                // Runs on the IO dispatcher. Any exception from the retrieval skips the success
                // post and is posted as an error instead.
                val data = retrievalModel.getTouReadings(request, rateTypes)
                withContext(Dispatchers.Main) {
                    liveTouReadings.value = LoadableResource.success(data)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    liveTouReadings.value = LoadableResource.error(e)
                }
            }
        }
    }

    /**
     * Retrieves the names and colors of the requested rate types.
     *
     * @param requests a list of requests containing the rate type, meter number, and flow direction for when to search.
     *
     */
    fun getRateTypeNameAndColor(requests: List<RateTypeNameAndColorRequest>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    liveRateTypeNameAndColor.value = LoadableResource.loading()
                }
                // This map is filled only on the IO coroutine and is handed to LiveData once the
                // loop has finished.
                val map = HashMap<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>>()
                requests.forEach {
                    val nameAndColor = touProvider.getRateTypeNameAndColor(
                            it.rateType,
                            it.meterNumber,
                            it.flowDirection
                        )
                    // A null lookup adds no entry. The rate type key comes from the returned item,
                    // not the request, and each request adds its flow direction and meter to the
                    // entries already gathered for that rate type.
                    nameAndColor?.let { item ->
                        val byFlow = map[item.rateType].orEmpty()
                        map[item.rateType] = byFlow + (it.flowDirection to byFlow[it.flowDirection].orEmpty() + (it.meterNumber to item))
                    }
                }
                withContext(Dispatchers.Main) {
                    liveRateTypeNameAndColor.value = LoadableResource.success(map)
                }
            } catch (e: Exception) {
                // A failure on any request discards results already gathered for the others.
                withContext(Dispatchers.Main) {
                    liveRateTypeNameAndColor.value = LoadableResource.error(e)
                }
            }
        }
    }

    fun getRateTypes(meterNumber:String){
        // No dispatcher is given, so this runs on viewModelScope's default main dispatcher.
        viewModelScope.launch {
            loadRateTypes(meterNumber)
        }



    }

    /**
     * Posts loading, then the meter's rate types read on the IO dispatcher, or the error, to
     * [liveRateTypes].
     */
    private suspend fun loadRateTypes(meterNumber: String) {
        liveRateTypes.value = LoadableResource.loading()
        try {
            liveRateTypes.value = LoadableResource.success(withContext(Dispatchers.IO) { touProvider.getRateTypes(meterNumber) })
        } catch (e: Exception) {
            liveRateTypes.value = LoadableResource.error(e)
        }
    }

}
