/*
 * Reads and writes time-of-use interval readings in the local Room database through the interval
 * reading DAO, and reshapes them for graphing. Inserts run as one database transaction.
 * getTouReadings loads the readings for one flow direction, attaches the meter's presentment
 * profile and keeps only the requested meter. getSummarizedTouReadings calls it once per flow
 * direction and keys each read by a calendar partition that depends on the view type. The database
 * is fetched from the provider on each call, so no state is kept between calls.
 */
package coop.nisc.android.core.server.provider

import android.util.LongSparseArray

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.meter.IntervalReading
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.pojo.usage.RateTypeAndName
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.usage.RevenueMonth
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilGraph
import coop.nisc.android.core.util.UtilIntervalReading
import coop.nisc.android.core.util.UtilString

import java.util.Calendar
import java.util.EnumMap

import javax.inject.Inject

@Mockable
class DefaultDatabaseTouReadingProvider @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider,
    private val databaseIntervalReadingProvider: DefaultDatabaseIntervalReadingProvider
) : DatabaseTouReadingProvider {

    /**
     * InsertTouReadingsTransaction does the work inside runInTransaction, so the summaries are
     * committed together or not at all. Any exception inside is logged and swallowed, so callers
     * cannot tell whether rows were written. The empty-list check sits outside the try, so an
     * empty list still throws IllegalArgumentException.
     */
    override suspend fun insertTouReadings(
        request: TouReadingRequest,
        summaries: List<MeterLocationReadingSummary>,
        timestamp: Long
    ) {
        val dao = databaseProvider.get().intervalReadingDAO()

        require(summaries.isNotEmpty()) { "Parameter [summaries] cannot be empty" }

        try {
            databaseProvider.get().runInTransaction(
                InsertTouReadingsTransaction(
                    this,
                    summaries,
                    request,
                    dao,
                    timestamp
                )
            )
        } catch (e: Exception) {
            Logger.e(DatabaseTouReadingProvider::class.java,
                "Error occurred while inserting interval summary. The transaction will NOT be committed",
                e
            )
        }
    }

    /**
     * Returns an empty summary when the request has no meter or no stored reading matches.
     * Otherwise every reading summary gets the meter's presentment profile, and only summaries
     * whose meter number matches the requested one are kept.
     */
    override suspend fun getTouReadings(
        request: TouReadingRequest,
        direction: FlowDirection,
        rateTypes: List<RateType>
    ): MeterLocationReadingSummary {
        val result = MeterLocationReadingSummary()

        val presentmentProfiles = databaseIntervalReadingProvider.getPresentmentProfiles(request.serviceLocationNumber)
        // Looked up by meter number; the profile is null when the request has no meter or the
        // location has no profile for it.
        val profile = presentmentProfiles[request.meterId?.meterNumber]
        val readings = getIntervalReadingsForTouRequest(request, direction, rateTypes)

        if (readings.isEmpty()) {
            return result
        }
        val readingSummaries = IntervalReading.toReadingSummaries(readings)

        for (summary in readingSummaries) {
            summary.profile = profile
        }

        result.readings = readingSummaries

        val filterMeterId = request.meterId ?: return result
        // The returned summary takes its meter location from the requested meter's externalBaseId,
        // not from the loaded readings.
        val returnSummary =
            MeterLocationReadingSummary(filterMeterId.externalBaseId, ArrayList())
        for (readingSummary in result.readings) {
            // Meter numbers are compared without regard to case, so differently cased copies of
            // one meter are all kept.
            if (UtilString.equalsIgnoreCase(filterMeterId.meterNumber,
                    readingSummary.meterNumber
                )
            ) {
                returnSummary.addReading(readingSummary)
            }
        }
        return returnSummary
    }

    /**
     * Collects the summarized readings of every flow direction. TOTAL is dropped when other directions have readings.
     */
    override suspend fun getSummarizedTouReadings(
        request: TouReadingRequest,
        rateTypes: List<RateType>
    ): Map<FlowDirection, Map<MeterId, Map<RateType, Map<Int, Read>>>> {
        val result: MutableMap<FlowDirection, HashMap<MeterId, EnumMap<RateType, HashMap<Int, Read>>>> =
            HashMap()

        // Each flow direction is loaded separately, which means one full read and summarize pass
        // per direction.
        for (flowDirection in FlowDirection.values()) {
            val summary = getSummarizedTouReadingsForFlowDirection(
                request,
                flowDirection,
                rateTypes
            )
            if (summary.isNotEmpty()) {
                result[flowDirection] = summary
            }
        }

        val flowKeys = result.keys
        // TOTAL is removed only when some other direction also has data; a result holding only
        // TOTAL keeps it.
        if (flowKeys.contains(FlowDirection.TOTAL) && flowKeys.size > 1) {
            result.remove(FlowDirection.TOTAL)
        }

        return result
    }

    /**
     * Builds a map of meter, then rate type, then calendar partition, then read. Reading summaries
     * without a rate schedule type are skipped. Reads that land in the same partition overwrite
     * each other, so the last one wins.
     */
    internal suspend fun getSummarizedTouReadingsForFlowDirection(
        request: TouReadingRequest,
        flowDirection: FlowDirection,
        rateTypes: List<RateType>
    ): HashMap<MeterId, EnumMap<RateType, HashMap<Int, Read>>> {
        val viewType = request.viewType
        val readingsForFlowDirection: HashMap<MeterId, EnumMap<RateType, HashMap<Int, Read>>> =
            HashMap()

        // Use server time zone.
        val calendar = UtilDate.getServerCalendarInstance()

        val readings = getTouReadings(request, flowDirection, rateTypes)

        for (readingSummary in readings.readings) {
            val rateScheduleRefType = readingSummary.rateScheduleRefType ?: continue
            val summaryMeterId = MeterId(
                readingSummary.meterNumber,
                readingSummary.channel,
                readingSummary.unitOfMeasure,
                readingSummary.industry,
                readings.meterLocation
            )
            // An existing rate map is reused, so several summaries for the same meter merge into
            // one map. A later summary with the same rate type replaces the earlier one.
            val rateTypeToReads = readingsForFlowDirection[summaryMeterId] ?: EnumMap(
                RateType::class.java
            )
            val reads = HashMap<Int, Read>()

            for (read in readingSummary.reads) {
                // A read without an interval is treated as starting at epoch 0.
                val intervalStartTime = read.interval?.start ?: 0L
                calendar.timeInMillis = intervalStartTime

                // 12 marks a future revenue month, -1 a read that is not kept
                val calendarPartition: Int = when (viewType) {
                    // Seconds since midnight, e.g. 13:30:15 gives (13*60+30)*60+15 = 48615.
                    ViewTypes.Day -> {
                        //noinspection MagicConstant
                        (calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]) * 60 + calendar[Calendar.SECOND]
                    }
                    // Year*10000 + zero-based month*100 + day, e.g. month index 2 and day 5 of
                    // year Y give Y*10000+205. The keys sort in calendar order.
                    ViewTypes.Month, ViewTypes.Week, ViewTypes.Dashboard -> calendar[Calendar.YEAR] * 10000 + calendar[Calendar.MONTH] * 100 + calendar[Calendar.DAY_OF_MONTH]
                    // The end date uses the device's default calendar, not the server calendar
                    // above. A missing revenue month gives end date 0 and so -1. A future month
                    // maps to 12, so every future month shares one key and only the last read
                    // survives. Otherwise monthInt 3 gives key 2.
                    ViewTypes.Year -> {
                        val revenueMonth = read.revenueMonth
                        val endDate =
                            revenueMonth?.asTimestamp(Calendar.getInstance()) ?: 0L
                        when {
                            UtilDate.isInFuture(endDate) -> 12
                            revenueMonth == null -> -1
                            else -> revenueMonth.monthInt - 1 // Calendar.Months are [0, 11]
                        }
                    }
                    else -> -1
                }

                // -1 is dropped, and any view type not listed above falls into it, so those views
                // keep no reads.
                if (calendarPartition != -1) {
                    reads[calendarPartition] = read
                }
            }

            // A meter is added only when at least one of its reads was kept.
            if (reads.isNotEmpty()) {
                rateTypeToReads[rateScheduleRefType] = reads
                readingsForFlowDirection[summaryMeterId] = rateTypeToReads
            }
        }

        return readingsForFlowDirection
    }

    /**
     * Returns whatever rate types the DAO holds for this meter number.
     */
    override suspend fun getRateTypes(meterNumber: String): List<RateTypeAndName> {
        return databaseProvider.get().intervalReadingDAO().getRateTypesForMeter(meterNumber)
    }

    /**
     * Returns false when the request has no meter. Otherwise it asks the DAO for one matching
     * reading across every flow direction, using the yearly query for the Year view.
     */
    override suspend fun hasReadings(request: TouReadingRequest): Boolean {
        val meterId = request.meterId ?: return false
        val dao = databaseProvider.get().intervalReadingDAO()

        val read = if (request.viewType == ViewTypes.Year) {
            dao.getATouYearlyReading(
                request.serviceLocationNumber,
                meterId.meterNumber,
                request.viewType.value,
                meterId.unitsOfMeasure.name,
                meterId.industry.name,
                FlowDirection.values().toList(),
                request.startDate,
                request.endDate
            )
        } else {
            dao.getATouNonYearlyReading(
                request.serviceLocationNumber,
                meterId.meterNumber,
                request.viewType.value,
                meterId.unitsOfMeasure.name,
                meterId.industry.name,
                FlowDirection.values().toList(),
                request.startDate,
                request.endDate
            )
        }
        return read != null
    }

    /**
     * Returns the DAO result directly, which can be null when no name and color are stored for
     * this rate, meter and direction.
     */
    override suspend fun getRateTypeNameAndColor(
        rateType: RateType,
        meterNumber: String,
        flowDirection: FlowDirection
    ): RateTypeNameAndColor? {
        return databaseProvider.get().intervalReadingDAO()
            .getTypeNameAndColorForRateMeterAndFlow(rateType, meterNumber, flowDirection)
    }

    /**
     * Returns an empty list when the request has no meter. For the Year view, the current usage
     * year uses the query variant that also takes UtilIntervalReading.UNBILLED_YEAR_MILLIS; past
     * years and every other view use the plain range queries.
     */
    private fun getIntervalReadingsForTouRequest(
        requestDescriptor: TouReadingRequest,
        flowDirection: FlowDirection,
        rateTypes: List<RateType>
    ): List<IntervalReading> {
        val intervalReadingDAO = databaseProvider.get().intervalReadingDAO()
        val meterId = requestDescriptor.meterId ?: return ArrayList()

        return if (requestDescriptor.viewType == ViewTypes.Year) {
            val isViewingCurrentUsageYear = UtilGraph.isViewingCurrentUsageYear(
                requestDescriptor.startDate,
                requestDescriptor.viewType
            )

            if (isViewingCurrentUsageYear) {
                intervalReadingDAO.getTouYearlyIntervalReadingsForRequestWithUnbilled(
                    requestDescriptor.serviceLocationNumber,
                    meterId.meterNumber,
                    requestDescriptor.viewType.value,
                    meterId.unitsOfMeasure.name,
                    meterId.industry.name,
                    flowDirection.name,
                    rateTypes,
                    requestDescriptor.startDate,
                    requestDescriptor.endDate,
                    UtilIntervalReading.UNBILLED_YEAR_MILLIS
                )
            } else {
                intervalReadingDAO.getTouYearlyIntervalReadingsForRequest(
                    requestDescriptor.serviceLocationNumber,
                    meterId.meterNumber,
                    requestDescriptor.viewType.value,
                    meterId.unitsOfMeasure.name,
                    meterId.industry.name,
                    flowDirection.name,
                    rateTypes,
                    requestDescriptor.startDate,
                    requestDescriptor.endDate
                )
            }
        } else {
            intervalReadingDAO.getTouIntervalReadingsForRequest(
                requestDescriptor.serviceLocationNumber,
                meterId.meterNumber,
                requestDescriptor.viewType.value,
                meterId.unitsOfMeasure.name,
                meterId.industry.name,
                flowDirection.name,
                rateTypes,
                requestDescriptor.startDate,
                requestDescriptor.endDate
            )
        }
    }

    /**
     * Sets each read's revenue month by matching its interval start exactly. Reads whose start
     * matches nothing get null. The reads are changed in place.
     */
    internal fun addRevenueMonthToTouReadings(
        request: TouReadingRequest,
        reads: List<Read>
    ) {
        val monthMappings = LongSparseArray<RevenueMonth>()

        val unbilledInterval = databaseIntervalReadingProvider.getUnbilledInterval(
            request.meterId,
            request.serviceLocationNumber
        )

        if (unbilledInterval != null) {
            monthMappings.put(unbilledInterval.start, UtilIntervalReading.getUnbilledRevenueMonth())
        }

        // Billing periods are added after the unbilled entry, so a billing period with the same
        // start time replaces the unbilled revenue month.
        for (readingPoint in request.billingPeriods) {
            if (readingPoint.revenueMonth != null) {
                monthMappings.put(readingPoint.interval.start, readingPoint.revenueMonth)
            }
        }

        for (read in reads) {
            read.revenueMonth = monthMappings[read.interval.start]
        }
    }

    /**
     * Flags the stored meter as TOU by meter number only; channel, unit and industry are not used.
     */
    internal fun setTouMeter(meterId: MeterId) {
        val meterDAO = databaseProvider.get().meterDAO()
        meterDAO.updateTouMeter(meterId.meterNumber)
    }
}
