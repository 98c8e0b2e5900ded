package coop.nisc.android.core.server.provider

import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.PresentmentProfile
import coop.nisc.android.core.pojo.reading.Read

/**
 * Local store of the usage and demand readings downloaded from the server, with the meters and
 * presentment profiles they came with and the billing periods they hold.
 */
interface DatabaseIntervalReadingProvider {

    fun insertReadings(request: IntervalReadingRequest?, summaries: List<MeterLocationReadingSummary>?, timestamp: Long)

    fun deleteAllReadings()

    fun getReadings(request: IntervalReadingRequest?, direction: FlowDirection?): MeterLocationReadingSummary

    fun getMetersForServiceLocation(externalBaseIds: List<String>, serviceLocationNumber: String, industry: Industry?): ArrayList<Meter>

    fun getMaxEndTimeForRequest(serviceLocationNumber: String, meterNumber: String, viewType: ViewTypes): Long

    fun getPresentmentProfiles(serviceLocationNumber: String): Map<String, PresentmentProfile>

    fun getBillingPeriods(meterId: MeterId?): List<Read>

    fun getBillingPeriodsInTimeRange(meterId: MeterId?, serviceLocationNumber: String, start: Long, end: Long, viewType: ViewTypes): List<Read>

    fun getUnbilledInterval(meterId: MeterId?, serviceLocationNumber: String): Interval?

    /**
     * Stored readings of the request by flow direction, then meter, then slot (see the
     * implementation for the slot of each view type).
     */
    fun getSummarizedReadings(request: IntervalReadingRequest?): Map<FlowDirection, Map<MeterId, Map<Int, Read>>>

    fun getFlowDirections(meterId: MeterId): List<FlowDirection>

    fun markNetMeters(netMeters: Collection<String>)
}
