/*
 * Builds downloads in the shape the reading-provider tests insert, and turns read-back slot maps
 * into plain totals. Times are made by at on the server calendar. read wraps a span and a total,
 * and period adds a revenue month to a read. summary groups reads for one meter, flow, unit and
 * optional rate. location puts summaries under meter location EB1.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.PresentmentProfile
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.ReadingMetrics
import coop.nisc.android.core.pojo.reading.ReadingSummary
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.pojo.usage.RevenueMonth
import coop.nisc.android.core.util.UtilDate

/** Downloads shaped as the server sends them, for meter location EB1 of service location SL1. */
object ReadingFixtures {
    /**
     * Passed as the download time on every insert.
     */
    const val NOW = 1_000L
    val M1 = MeterId("M1", 1, UnitsOfMeasure.KWH, Industry.ELECTRIC, "EB1")

    /** Server time. */
    fun at(year: Int, month: Int, day: Int, hour: Int = 0): Long =
        UtilDate.getServerCalendarInstance().apply { clear(); set(year, month - 1, day, hour, 0) }.timeInMillis

    /**
     * Builds a Read with its flag set to true and a ReadingMetrics holding only the total.
     */
    fun read(start: Long, end: Long, total: Double, revenueMonth: RevenueMonth? = null) =
        Read(Interval(start, end), true, ReadingMetrics().apply { this.total = total }, revenueMonth)

    /** The billing period of a revenue month: the 5th of the month before to the 4th. */
    fun period(month: Int, year: Int, total: Double) =
        read(at(year, month - 1, 5), at(year, month, 5) - 1, total, RevenueMonth(month, year))

    fun summary(
        meterNumber: String, flow: FlowDirection?, unit: UnitsOfMeasure, vararg reads: Read,
        rateType: RateType? = null, rateName: String? = null, color: String? = null, profile: PresentmentProfile? = null
    ) = ReadingSummary(meterNumber, "", 1, flow, profile, reads.toMutableList(), ReadingMetrics(), Industry.ELECTRIC,
        unit, rateType, rateName, color)

    fun location(vararg readings: ReadingSummary) = listOf(MeterLocationReadingSummary("EB1", arrayListOf(*readings)))

    /**
     * The !! throws when the map is missing, so a missing flow or meter fails the test instead of
     * comparing against null.
     */
    fun totals(slots: Map<Int, Read>?) = slots!!.mapValues { it.value.metrics.total }
}
