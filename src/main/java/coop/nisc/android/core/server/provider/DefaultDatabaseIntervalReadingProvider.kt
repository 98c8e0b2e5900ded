/*
 * Stores interval readings fetched for a service location in the app's Room database and reads
 * them back for graphs and billing-period views. Writes go through insertReadings, which runs a
 * single transaction: per meter reading it deletes the stored rows for the span the reads cover,
 * registers the meter and its presentment profile, inserts the reads, and then records the newest
 * read start on the meter. Reads from getReadings, getSummarizedReadings and the billing-period
 * methods query by meter number, unit, industry and view type. They turn rows back into
 * ReadingSummary objects with IntervalReading.toReadingSummaries.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.database.dao.IntervalReadingDAO
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.meter.IntervalReading
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.PresentmentProfile
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.ReadingMetrics
import coop.nisc.android.core.pojo.reading.ReadingSummary
import coop.nisc.android.core.pojo.reading.ReadingType
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilGraph
import coop.nisc.android.core.util.UtilIntervalReading
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.util.UtilWeather
import java.util.Calendar
import java.util.Collections
import javax.inject.Inject

@Mockable
class DefaultDatabaseIntervalReadingProvider @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider
) : DatabaseIntervalReadingProvider {

    /**
     * Both arguments are checked before any write. An empty reading list or empty reads are
     * skipped without error. Readings with KW units store their reads but create no meter or
     * presentment profile.
     */
    override fun insertReadings(
        request: IntervalReadingRequest?,
        summaries: List<MeterLocationReadingSummary>?,
        timestamp: Long
    ) {
        val intervalReadingDAO = databaseProvider.get().intervalReadingDAO()
        val meterDAO = databaseProvider.get().meterDAO()

        if (request == null) {
            throw IllegalArgumentException("Parameter [url] cannot be null or empty")
        }

        if (summaries.isNullOrEmpty()) {
            throw IllegalArgumentException("Parameter [summaries] cannot be null or empty")
        }

        // Any exception inside the block leaves the Room transaction uncommitted. It is then
        // logged here and not rethrown, so callers get no signal that nothing was saved.
        try {
            databaseProvider.get().runInTransaction {
                for (summary in summaries) {
                    val externalBaseId = summary.meterLocation
                    val readings = summary.readings
                    if (readings.isEmpty()) continue
                    for (reading in readings) {
                        // The TOU colour and rate-schedule fields are cleared before the summary
                        // is turned into stored rows.
                        clearTouFields(reading)
                        val reads = reading.reads
                        if (reads.isNullOrEmpty()) continue
                        val unitOfMeasure = reading.unitOfMeasure
                        // The identity combines meter number, channel, unit, industry and the
                        // summary's meter location. It is later copied onto every inserted row
                        // through externalBaseId.
                        val meterId = MeterId(
                            reading.meterNumber,
                            reading.channel,
                            unitOfMeasure,
                            reading.industry,
                            externalBaseId
                        )
                        // Removes stored rows matching this meter, channel, unit, industry and
                        // flow direction between the first and last read, so a re-fetch of the
                        // same span replaces rows instead of adding to them. A reading with no
                        // flow direction is treated as FORWARD.
                        intervalReadingDAO.deleteIntervalReadingsForRequest(
                            serviceLocation = request.serviceLocationNumber,
                            viewType = request.viewType.value,
                            startTime = UtilIntervalReading.getStart(reads),
                            endTime = UtilIntervalReading.getEnd(reads),
                            meterNumber = meterId.meterNumber,
                            unitOfMeasure = meterId.unitsOfMeasure.name,
                            industry = meterId.industry.name,
                            flowDirection = (reading.flowDirection ?: FlowDirection.FORWARD).name,
                            channel = reading.channel
                        )
                        // Stays null for KW readings, so the lastReadDT update after the insert
                        // happens only for non-KW meters.
                        var meter: Meter? = null
                        if (unitOfMeasure != UnitsOfMeasure.KW) {
                            meter = Meter(
                                channel = reading.channel,
                                unitsOfMeasure = unitOfMeasure,
                                industry = reading.industry,
                                serviceLocation = request.serviceLocationNumber,
                                externalBaseId = externalBaseId,
                                own = false,
                                netMeter = false,
                                installationId = 0,
                                installDate = null,
                                meterId = meterId,
                                meterNumber = reading.meterNumber
                            )
                            insertMeterWhereNotExists(meter)
                            val presentmentProfile = createPresentmentProfile(
                                reading,
                                reads,
                                request.viewType,
                                request.serviceLocationNumber
                            )
                            insertOrUpdatePresentmentProfile(presentmentProfile)
                        }
                        // The returned value is the largest interval start among all reads,
                        // including reads that fall outside the requested range and are not
                        // inserted.
                        val latestRead = insertReadsAndGetLatestReadInterval(
                            reads,
                            request,
                            reading,
                            timestamp,
                            meterId,
                            intervalReadingDAO
                        )
                        // Writes the whole meter object, including lastReadDT, whether or not
                        // insertMeterWhereNotExists found an existing row.
                        if (meter != null) {
                            meter.lastReadDT = latestRead
                            meterDAO.updateMeter(meter)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            Logger.e(
                DefaultDatabaseIntervalReadingProvider::class.java,
                "Error occurred while inserting interval summary. The transaction will NOT be committed",
                ex
            )
        }
    }

    /**
     * Empties the meter, presentment profile and interval reading tables one after another,
     * outside a transaction.
     */
    override fun deleteAllReadings() {
        val db = databaseProvider.get()
        db.meterDAO().clear()
        db.presentmentProfileDAO().clear()
        db.intervalReadingDAO().clear()
    }

    /**
     * The profile of the requested meter number is attached to every summary built from the rows.
     * The result is then narrowed to that meter number, ignoring case, and tagged with the meter's
     * externalBaseId. A request without a meterId yields an empty summary, because
     * getIntervalReadingsForRequest returns no rows for it.
     */
    override fun getReadings(
        request: IntervalReadingRequest?,
        direction: FlowDirection?
    ): MeterLocationReadingSummary {
        if (request == null) {
            throw IllegalArgumentException("Parameter [request] cannot be null")
        }

        val output = MeterLocationReadingSummary()

        val presentmentProfileById = getPresentmentProfiles(request.serviceLocationNumber)
        val reqMeterId = request.meterId
        // A null meterId gives a null key, so no profile is found and the summaries carry a null
        // profile.
        val presentmentProfile = presentmentProfileById[reqMeterId?.meterNumber]

        val readings = getIntervalReadingsForRequest(request, direction)
        if (readings.isEmpty()) {
            return output
        }

        val readingSummaries = IntervalReading.toReadingSummaries(readings)
        readingSummaries.forEach {
            it.profile = presentmentProfile
        }

        output.readings = readingSummaries

        val meterId = request.meterId ?: return output

        val filteredOutput = MeterLocationReadingSummary(meterId.externalBaseId, arrayListOf())
        for (summary in output.readings) {
            if (UtilString.equalsIgnoreCase(meterId.meterNumber, summary.meterNumber)) {
                filteredOutput.addReading(summary)
            }
        }
        return filteredOutput
    }

    /**
     * A null industry selects the meters of every industry. Each meter gets its MeterId rebuilt
     * from its stored columns and its presentment profile looked up by meter number. Profiles are
     * queried again for every meter, using the meter's own service location or an empty string.
     */
    override fun getMetersForServiceLocation(
        externalBaseIds: List<String>,
        serviceLocationNumber: String,
        industry: Industry?
    ): ArrayList<Meter> {
        val meters =
            if (industry == null) {
                databaseProvider.get().meterDAO().getMetersForExternalBaseIds(externalBaseIds)
            } else {
                databaseProvider.get().meterDAO().getMetersForExternalBaseIdsAndIndustry(externalBaseIds, industry.name)
            }
        meters.forEach { meter ->
            val presentmentProfiles = getPresentmentProfiles(meter.serviceLocation ?: "")
            meter.meterId = MeterId(
                meter.meterNumber,
                meter.channel,
                meter.unitsOfMeasure,
                meter.industry,
                meter.externalBaseId
            )
            meter.presentmentProfile = presentmentProfiles[meter.meterNumber]
        }
        return ArrayList(meters)
    }

    /**
     * Returns what the DAO reports for this meter and view type. getUnbilledInterval treats 0 as
     * meaning no stored readings.
     */
    override fun getMaxEndTimeForRequest(serviceLocationNumber: String, meterNumber: String, viewType: ViewTypes): Long {
        return databaseProvider.get().intervalReadingDAO().getMaxEndTimeForMeter(
            serviceLocation = serviceLocationNumber,
            meterNumber = meterNumber,
            viewType = viewType.value
        )
    }

    /**
     * Keys profiles by amiMeterId. If two profiles share a meter number, the one met later in the
     * DAO result replaces the earlier one. A null DAO result gives an empty map.
     */
    override fun getPresentmentProfiles(serviceLocationNumber: String): HashMap<String, PresentmentProfile> {
        val presentmentProfiles = databaseProvider.get().presentmentProfileDAO().getPresentmentProfilesForServiceLocation(serviceLocationNumber)
        val toReturn = HashMap<String, PresentmentProfile>()
        presentmentProfiles?.forEach { profile ->
            toReturn[profile.amiMeterId] = profile
        }
        return toReturn
    }

    /**
     * Always queries Year view rows. If the regular billing-period query returns nothing, the TOU
     * billing-period query is tried with the same keys. Null units or industry are passed as empty
     * strings.
     */
    override fun getBillingPeriods(meterId: MeterId?): List<Read> {
        if (meterId == null) {
            return arrayListOf()
        }

        var readings = databaseProvider.get().intervalReadingDAO().getBillingPeriods(
            meterNumber = meterId.meterNumber,
            unitOfMeasure = meterId.unitsOfMeasure?.name ?: "",
            industry = meterId.industry?.name ?: "",
            viewType = ViewTypes.Year.value
        )

        if (readings.isNullOrEmpty()) {
            readings = databaseProvider.get().intervalReadingDAO().getTouBillingPeriods(
                meterNumber = meterId.meterNumber,
                unitOfMeasure = meterId.unitsOfMeasure?.name ?: "",
                industry = meterId.industry?.name ?: "",
                viewType = ViewTypes.Year.value
            )
        }

        if (readings.isNullOrEmpty()) {
            return arrayListOf()
        }

        // Periods are de-duplicated by start time and sorted by start, ascending.
        val readingSummaries = IntervalReading.toReadingSummaries(readings)
        return getBillingPeriodsFromReadingSummaries(readingSummaries)
    }

    /**
     * Same lookup as getBillingPeriods but limited to the given view type and time range, with no
     * TOU fallback.
     */
    override fun getBillingPeriodsInTimeRange(
        meterId: MeterId?,
        serviceLocationNumber: String,
        start: Long,
        end: Long,
        viewType: ViewTypes
    ): List<Read> {
        if (meterId == null) {
            return arrayListOf()
        }

        val readings = databaseProvider.get().intervalReadingDAO().getBillingPeriodsInTimeRange(
            meterNumber = meterId.meterNumber,
            unitOfMeasure = meterId.unitsOfMeasure?.name ?: "",
            industry = meterId.industry?.name ?: "",
            viewType = viewType.value,
            startTime = start,
            endTime = end
        )

        if (readings.isNullOrEmpty()) {
            return arrayListOf()
        }

        val readingSummaries = IntervalReading.toReadingSummaries(readings)
        val billingPeriods = getBillingPeriodsFromReadingSummaries(readingSummaries)

        // The unbilled period is appended only for the Year view of the current usage year. It
        // goes after the sort, so it ends up last in the list.
        if (ViewTypes.Year == viewType && UtilGraph.isViewingCurrentUsageYear(start, viewType)) {
            val unbilledInterval = getUnbilledInterval(meterId, serviceLocationNumber)
            addUnbilledIntervalToBillingPeriods(unbilledInterval, billingPeriods)
        }

        return billingPeriods
    }

    /**
     * The unbilled period is a Year view row marked with UNBILLED_YEAR_MILLIS as its timestamp. If
     * there is none, the period is derived from the meter's latest stored end time.
     */
    override fun getUnbilledInterval(meterId: MeterId?, serviceLocationNumber: String): Interval? {
        if (meterId == null) {
            return null
        }

        val dao = databaseProvider.get().intervalReadingDAO()
        val unbilledPeriod = dao.getUnbilledPeriod(
            meterNumber = meterId.meterNumber,
            unitOfMeasure = meterId.unitsOfMeasure?.name ?: "",
            industry = meterId.industry?.name ?: "",
            viewType = ViewTypes.Year.value,
            unbilledTimeStamp = UtilIntervalReading.UNBILLED_YEAR_MILLIS
        )

        if (unbilledPeriod == null) {
            val maxEndTimeForMeter = databaseProvider.get().intervalReadingDAO().getMaxEndTimeForMeter(
                serviceLocation = serviceLocationNumber,
                meterNumber = meterId.meterNumber,
                viewType = ViewTypes.Year.value
            )

            // A zero maximum end time means the meter has no Year rows at this location, so no
            // unbilled period can be formed.
            if (maxEndTimeForMeter == 0L) {
                return null
            }

            // No stored unbilled period: it runs from the last stored reading up to now
            return Interval(maxEndTimeForMeter, UtilDate.getServerTimeInMillis())
        } else {
            return Interval(unbilledPeriod.start, unbilledPeriod.end)
        }
    }

    /**
     * Builds one map per flow direction by running getReadings once for each FlowDirection value.
     * Directions with no bucketed reads are left out. Inner maps are keyed by MeterId and then by
     * the bucket number from getSummarizedReadingsForFlowDirection.
     */
    override fun getSummarizedReadings(request: IntervalReadingRequest?): HashMap<FlowDirection, HashMap<MeterId, HashMap<Int, Read>>> {
        val summarizedReadingsByFlowDirection = HashMap<FlowDirection, HashMap<MeterId, HashMap<Int, Read>>>()
        for (direction in FlowDirection.values()) {
            val summarizedReading = getSummarizedReadingsForFlowDirection(request, direction)
            if (summarizedReading.isNotEmpty()) {
                summarizedReadingsByFlowDirection[direction] = summarizedReading
            }
        }

        // TOTAL is only kept when it is the only direction with readings
        val flowDirections = summarizedReadingsByFlowDirection.keys
        // Example: if FORWARD and TOTAL both have data, only FORWARD remains. If TOTAL alone has
        // data, it is returned.
        if (flowDirections.contains(FlowDirection.TOTAL) && flowDirections.size > 1) {
            summarizedReadingsByFlowDirection.remove(FlowDirection.TOTAL)
        }

        return summarizedReadingsByFlowDirection
    }

    /**
     * Null industry is passed as an empty string. The unit of measure is not part of this lookup.
     */
    override fun getFlowDirections(meterId: MeterId): List<FlowDirection> {
        return databaseProvider.get().intervalReadingDAO().getFlowDirections(
            meterNumber = meterId.meterNumber,
            industry = meterId.industry?.name ?: ""
        )
    }

    /**
     * Issues one DAO update per meter number, outside a transaction. An empty collection does
     * nothing.
     */
    override fun markNetMeters(netMeters: Collection<String>) {
        if (netMeters.isNotEmpty()) {
            netMeters.forEach {
                databaseProvider.get().meterDAO().updateNetMeter(it)
            }
        }
    }

    /**
     * Every read counts toward the latest start, but only reads that
     * UtilIntervalReading.containedWithinRange accepts for the request's view type and dates are
     * inserted. A read with no interval counts as start 0, so a list of such reads returns 0.
     */
    private fun insertReadsAndGetLatestReadInterval(
        reads: List<Read>,
        readingRequest: IntervalReadingRequest,
        reading: ReadingSummary,
        refreshedAtMillis: Long,
        meterId: MeterId,
        intervalReadingDAO: IntervalReadingDAO
    ): Long {
        var latestRead: Long = 0
        for (read in reads) {
            val start = read.interval?.start ?: 0L
            if (start > latestRead) {
                latestRead = start
            }
            if (!UtilIntervalReading.containedWithinRange(
                    readingRequest.viewType,
                    readingRequest.startDate,
                    readingRequest.endDate,
                    read
                )
            ) {
                continue
            }
            // Each row carries the fetch timestamp passed to insertReadings, the request's view
            // type and service location, and the meter's externalBaseId.
            val intervalReading = IntervalReading(
                readingSummary = reading,
                read = read,
                timeStamp = refreshedAtMillis,
                viewType = readingRequest.viewType,
                serviceLocation = readingRequest.serviceLocationNumber,
                externalBaseId = meterId.externalBaseId
            )
            intervalReadingDAO.insertIntervalReading(intervalReading)
        }
        return latestRead
    }

    /**
     * Reuses the summary's own profile object when present, so the changes below also apply to the
     * summary. Otherwise it starts from an empty profile. The monthly SHOW_IF_INTERVALS_EXISTS
     * setting always becomes INTERVAL. The daily and actual settings only change when at least one
     * read has intervals.
     */
    private fun createPresentmentProfile(
        readingSummary: ReadingSummary,
        reads: List<Read>,
        viewType: ViewTypes,
        serviceLocation: String
    ): PresentmentProfile {
        val pp = readingSummary.profile
            ?: PresentmentProfile("", "", false, false, false, null, null, null, 0L)

        pp.amiMeterId = readingSummary.meterNumber
        pp.serviceLocation = serviceLocation
        if (ReadingType.SHOW_IF_INTERVALS_EXISTS == pp.monthly) {
            pp.monthly = ReadingType.INTERVAL
        }

        var containsIntervals = false
        // Stops at the first read that has intervals. With no reads, or none with intervals,
        // containsIntervals stays false.
        for (read in reads) {
            containsIntervals = read.hasIntervals()
            if (containsIntervals) {
                break
            }
        }

        if (containsIntervals) {
            // The daily setting is resolved only for Year view fetches. The actual setting is
            // resolved only for Month and Week fetches.
            if (viewType == ViewTypes.Year && ReadingType.SHOW_IF_INTERVALS_EXISTS == pp.daily) {
                pp.daily = ReadingType.INTERVAL
            }

            if (viewType == ViewTypes.Month || viewType == ViewTypes.Week) {
                if (pp.actual == ReadingType.SHOW_IF_INTERVALS_EXISTS) {
                    pp.actual = ReadingType.INTERVAL
                }
            }
        }

        // A missing actual setting defaults to NEVER_SHOW, so a profile is never stored with it
        // null.
        if (pp.actual == null) {
            pp.actual = ReadingType.NEVER_SHOW
        }

        return pp
    }

    /**
     * Chooses one of three DAO queries. The current usage year in Year view also pulls the
     * unbilled row, other years in Year view use the yearly query, and all other views use the
     * plain query. The unit comes from the request, not from its meterId. A null flow direction is
     * passed as an empty string.
     */
    private fun getIntervalReadingsForRequest(request: IntervalReadingRequest, flowDirection: FlowDirection?): List<IntervalReading> {
        val dao = databaseProvider.get().intervalReadingDAO()
        val meterId = request.meterId ?: return arrayListOf()
        return if (request.viewType == ViewTypes.Year && UtilGraph.isViewingCurrentUsageYear(request.startDate, request.viewType)) {
            dao.getYearlyIntervalReadingsForRequestWithUnbilled(
                serviceLocation = request.serviceLocationNumber,
                meterNumber = meterId.meterNumber,
                viewType = request.viewType.value,
                unitOfMeasure = request.unitsOfMeasure.name,
                industry = meterId.industry.name,
                flowDirection = flowDirection?.name ?: "",
                startTime = request.startDate,
                endTime = request.endDate,
                unbilledTimeStamp = UtilIntervalReading.UNBILLED_YEAR_MILLIS
            )
        } else if (request.viewType == ViewTypes.Year) {
            dao.getYearlyIntervalReadingsForRequest(
                serviceLocation = request.serviceLocationNumber,
                meterNumber = meterId.meterNumber,
                viewType = request.viewType.value,
                unitOfMeasure = request.unitsOfMeasure.name,
                industry = meterId.industry.name,
                flowDirection = flowDirection?.name ?: "",
                startTime = request.startDate,
                endTime = request.endDate
            )
        } else {
            dao.getIntervalReadingsForRequest(
                serviceLocation = request.serviceLocationNumber,
                meterNumber = meterId.meterNumber,
                viewType = request.viewType.value,
                unitOfMeasure = request.unitsOfMeasure.name,
                industry = meterId.industry.name,
                flowDirection = flowDirection?.name ?: "",
                startTime = request.startDate,
                endTime = request.endDate
            )
        }
    }

    /**
     * Profiles are matched by amiMeterId alone. An existing profile absorbs the new one through
     * mergePresentmentProfiles and is updated; otherwise the new profile is inserted.
     */
    private fun insertOrUpdatePresentmentProfile(presentmentProfile: PresentmentProfile) {
        val dao = databaseProvider.get().presentmentProfileDAO()
        val existingProfile = dao.getPresentmentProfileForMeterNumber(presentmentProfile.amiMeterId)
        if (existingProfile != null) {
            existingProfile.mergePresentmentProfiles(presentmentProfile)
            dao.updatePresentmentProfile(existingProfile)
        } else {
            dao.insertPresentmentProfile(presentmentProfile)
        }
    }

    /**
     * Looks up the meter by number, service location, externalBaseId, unit and industry, and
     * inserts it only when no row matches. A matching row is left unchanged here. A meter without
     * a meterId is skipped.
     */
    private fun insertMeterWhereNotExists(meter: Meter) {
        val dao = databaseProvider.get().meterDAO()
        val meterId = meter.meterId
        if (meterId != null) {
            val existing = dao.getMeterForMeterId(
                meterId.meterNumber,
                meter.serviceLocation ?: "",
                meterId.externalBaseId,
                meterId.unitsOfMeasure.name,
                meterId.industry.name
            )
            if (existing == null) {
                dao.insertMeter(meter)
            }
        }
    }

    /**
     * Places each read in a bucket chosen by view type, so that graphs can index reads by
     * position. A read whose bucket stays -1 is dropped. When two reads share a bucket, the later
     * one wins. Meters left with no buckets are omitted.
     */
    private fun getSummarizedReadingsForFlowDirection(
        readingRequest: IntervalReadingRequest?,
        flowDirection: FlowDirection?
    ): HashMap<MeterId, HashMap<Int, Read>> {
        if (readingRequest == null) {
            return HashMap()
        }

        val viewType = readingRequest.viewType
        val mappedData = HashMap<MeterId, HashMap<Int, Read>>()

        // One calendar instance is reused for every read. It is reset to each read's start, or to
        // 0 when the read has no interval.
        val calendar = UtilDate.getServerCalendarInstance()
        val locationSummary = getReadings(readingRequest, flowDirection)
        for (meterSummary in locationSummary.readings) {
            val meterId = MeterId(
                meterSummary.meterNumber,
                meterSummary.channel,
                meterSummary.unitOfMeasure,
                meterSummary.industry,
                locationSummary.meterLocation
            )
            val viewTypeMap = HashMap<Int, Read>()
            for (read in meterSummary.reads) {
                var boxNumber = -1
                calendar.timeInMillis = read.interval?.start ?: 0L
                when (viewType) {
                    ViewTypes.Dashboard, ViewTypes.Week, ViewTypes.Month -> {
                        // Packs year, zero-based month and day into one number. Example: year Y,
                        // Calendar month 2 and day 5 give Y*10000 + 205, so buckets sort in date
                        // order.
                        boxNumber = calendar[Calendar.YEAR] * 10000 + calendar[Calendar.MONTH] * 100 + calendar[Calendar.DAY_OF_MONTH]
                    }
                    ViewTypes.Year -> {
                        // revenueMonth.monthInt 1 to 12 maps to buckets 0 to 11. A missing revenue
                        // month gives -1 and the read is dropped. The future check uses a
                        // default-zone Calendar, not the server calendar.
                        val revenueMonth = read.revenueMonth
                        // Future revenue months go into the slot after the twelve months of the year
                        boxNumber = if (UtilDate.isInFuture(revenueMonth?.asTimestamp(Calendar.getInstance()) ?: 0)) {
                            12
                        } else if (revenueMonth == null) {
                            -1
                        } else {
                            revenueMonth.monthInt - 1
                        }
                    }
                    ViewTypes.Day -> {
                        // Seconds since midnight. Example: 01:30:00 gives 3600 + 1800 = 5400.
                        boxNumber = calendar[Calendar.HOUR_OF_DAY] * 60 * 60 + calendar[Calendar.MINUTE] * 60 + calendar[Calendar.SECOND]
                    }
                    // Interval view sets no bucket, so all of its reads are dropped and the result
                    // is empty.
                    ViewTypes.Interval -> {
                    }
                }
                if (boxNumber == -1) {
                    continue
                }
                viewTypeMap[boxNumber] = read
            }
            if (viewTypeMap.isNotEmpty()) {
                mappedData[meterId] = viewTypeMap
            }
        }
        return mappedData
    }

    /**
     * Reads with the same interval start collapse to the last one seen, across all summaries. The
     * survivors are sorted ascending with UtilWeather.BillingPeriodStartAsc.
     */
    private fun getBillingPeriodsFromReadingSummaries(readingSummaries: ArrayList<ReadingSummary>): ArrayList<Read> {
        val billingPeriods = HashMap<Long, Read>()
        for (summary in readingSummaries) {
            for (read in summary.reads) {
                billingPeriods[read.interval.start] = read
            }
        }
        val toReturn = ArrayList(billingPeriods.values.toList())
        Collections.sort(toReturn, UtilWeather.BillingPeriodStartAsc())
        return toReturn
    }

    /**
     * Appends a Read for the unbilled interval with empty metrics and the revenue month from
     * UtilIntervalReading.getUnbilledRevenueMonth. The list is not re-sorted afterwards, and a
     * null interval leaves it unchanged.
     */
    fun addUnbilledIntervalToBillingPeriods(unbilledInterval: Interval?, billingPeriods: ArrayList<Read>) {
        if (unbilledInterval == null) {
            return
        }

        val unbilledRevenueMonth = UtilIntervalReading.getUnbilledRevenueMonth()
        val unbilledRead = Read(unbilledInterval, false, ReadingMetrics(), unbilledRevenueMonth)
        billingPeriods.add(unbilledRead)
    }

    /**
     * Mutates the caller's summary in place, so these fields are also gone from the object after
     * insertReadings returns.
     */
    private fun clearTouFields(reading: ReadingSummary) {
        reading.color = null
        reading.rateScheduleRefType = null
        reading.rateScheduleName = null
    }
}
