package coop.nisc.android.core.model

import android.content.Context
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.DefaultDatabaseTouReadingProvider
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilMath
import coop.nisc.android.core.util.UtilNetwork
import java.util.Calendar
import javax.inject.Inject

class TouReadingRetrievalModel @Inject constructor(
    private val context: Context,
    private val serverProvider: ServerIntervalReadingProvider,
    private val databaseIntervalReadingProvider: DefaultDatabaseIntervalReadingProvider,
    private val touProvider: DefaultDatabaseTouReadingProvider
) {
    /**
     * Returns the TOU readings from the database when they are up to date; otherwise downloads
     * and stores them first, then reads them from the database.
     */
    suspend fun getTouReadings(
        request: TouReadingRequest,
        rateTypes: List<RateType>
    ): Map<FlowDirection, Map<MeterId, Map<RateType, Map<Int, Read>>>> {
        // Captured before any download so that the billing periods and the TOU reads are both
        // stamped with the same time, taken before either request started.
        val timeBeforeRequest = UtilDate.getServerTimeInMillis()
        val hasTouReads = touProvider.hasReadings(request)
        if (hasTouReads) {
            val timeDifferenceForRequest = getTimeDifferenceForRequest(request)
            // Stored reads are returned only when the latest stored end is at or past the
            // request's end date. Any positive difference triggers a download.
            if (timeDifferenceForRequest <= 0) {
                return touProvider.getSummarizedTouReadings(request, rateTypes)
            }
        }
        // Connectivity is checked only after the cache misses, so up-to-date stored reads are
        // still returned offline.
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            val exception = DataProviderException("There is no internet connection.", 400)
            Logger.e(
                TouReadingRetrievalModel::class.java,
                exception.message, exception
            )
            throw exception
        }
        // The billing periods must be set on the request before the TOU download, which uses the
        // same request.
        if (!request.hasBillingPeriodForStartDate()) {
            val billingPeriods = getBillingPeriodsForRequest(request, timeBeforeRequest)
            request.setBillingPeriods(billingPeriods)
        }
        getAndInsertTouReadings(request, timeBeforeRequest)
        return touProvider.getSummarizedTouReadings(request, rateTypes)
    }

    protected suspend fun getAndInsertTouReadings(
        request: TouReadingRequest,
        insertionTime: Long
    ) {
        val touReadings = serverProvider.getTouReadings(request)
        // An empty server result stores nothing. The database is still read afterwards.
        if (touReadings.isNotEmpty()) {
            touProvider.insertTouReadings(request, touReadings, insertionTime)
        }
    }

    /**
     * Downloads the billing periods from the server, stores them in the database and returns
     * the billing periods stored in the database for the request's time frame.
     *
     * @param request Request for the billing periods.
     * @param insertionTime Valid insertion time to be used.
     * @return List of billing periods for the time frame.
     */
    protected suspend fun getBillingPeriodsForRequest(
        request: TouReadingRequest,
        insertionTime: Long
    ): List<Read> {
        val intervalRequest = IntervalReadingRequest(request)
        val billingPeriods = serverProvider.getReadings(intervalRequest)
        // With no billing periods downloaded, the result is whatever is already stored for the
        // time frame, which may be empty.
        if (billingPeriods.isNotEmpty()) {
            databaseIntervalReadingProvider.insertReadings(
                intervalRequest,
                billingPeriods,
                insertionTime
            )
        }
        return databaseIntervalReadingProvider.getBillingPeriodsInTimeRange(
            request.meterId,
            request.serviceLocationNumber,
            request.startDate,
            request.endDate,
            request.viewType
        )
    }

    /*
     * Number of calendar units between the latest stored end time (at least the start of the
     * end date's day for minute units) and the request's end date.
     */
    private fun getTimeDifferenceForRequest(
        request: TouReadingRequest
    ): Int {
        val unit = request.viewType.calendarUnit
        val serverMaxEndUnit = databaseIntervalReadingProvider.getMaxEndTimeForRequest(
            request.serviceLocationNumber,
            request.meterId?.meterNumber ?: "",
            request.viewType
        )
        val endDate = request.endDate
        var minEndTime = 0L
        // For other units the floor stays 0, so the stored maximum alone is compared.
        if (Calendar.MINUTE == unit) {
            // Throws if getDayStart returns null.
            minEndTime = UtilDate.getDayStart(endDate)!!.timeInMillis
        }
        val maxUnit = UtilMath.max(serverMaxEndUnit, minEndTime)
        return UtilDate.getUnitDiff(
            UtilDate.getServerCalendarInstance(maxUnit), UtilDate
                .getServerCalendarInstance(
                    endDate
                ), unit
        )
    }

}
