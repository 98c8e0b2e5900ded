package coop.nisc.android.core.server.provider

import coop.nisc.android.core.database.dao.IntervalReadingDAO
import coop.nisc.android.core.pojo.meter.IntervalReading
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.util.UtilIntervalReading

/**
 * Stores a TOU download, run inside one database transaction: for each reading with a rate type,
 * its reads get their revenue months, the stored rows of the same meter, flow direction, rate type
 * and span are replaced by the reads within the request's range, and the meter is marked TOU.
 */
class InsertTouReadingsTransaction(
    private val provider: DefaultDatabaseTouReadingProvider,
    private val summaries: List<MeterLocationReadingSummary>,
    private val request: TouReadingRequest,
    private val dao: IntervalReadingDAO,
    private val timestamp: Long
) : Runnable {

    override fun run() {
        for (summary in summaries) {
            for (reading in summary.readings) {
                val rateType = reading.rateScheduleRefType
                val reads = reading.reads
                if (rateType == null || reads.isEmpty()) continue
                provider.addRevenueMonthToTouReadings(request, reads)
                dao.deleteIntervalReadingsForTouRequest(
                    request.serviceLocationNumber,
                    request.viewType.value,
                    UtilIntervalReading.getStart(reads),
                    UtilIntervalReading.getEnd(reads),
                    reading.meterNumber,
                    reading.unitOfMeasure.name,
                    reading.industry.name,
                    (reading.flowDirection ?: FlowDirection.FORWARD).name,
                    reading.channel,
                    rateType.label
                )
                for (read in reads) {
                    if (UtilIntervalReading.containedWithinRange(request.viewType, request.startDate, request.endDate, read)) {
                        dao.insertIntervalReading(
                            IntervalReading(reading, read, timestamp, request.viewType, request.serviceLocationNumber, summary.meterLocation)
                        )
                    }
                }
                provider.setTouMeter(
                    MeterId(reading.meterNumber, reading.channel, reading.unitOfMeasure, reading.industry, summary.meterLocation)
                )
            }
        }
    }
}
