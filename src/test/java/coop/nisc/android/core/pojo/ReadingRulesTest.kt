/*
 * Pins down pure rules of the reading models as plain JUnit tests: rate-type lookup and its Room
 * string converter, the order and labels of rate-type names, the comparator for reads, the
 * reshaping of plain usage under NO_TYPE, and the grouping of IntervalReading rows into reading
 * summaries. Inputs are built directly, with read and row as small factories at the end of the
 * class.
 */
package coop.nisc.android.core.pojo

import coop.nisc.android.core.database.type_converter.RateTypeStringTypeConverter
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.pojo.meter.IntervalReading
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.ReadingMetrics
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.pojo.usage.RateTypeAndName
import coop.nisc.android.core.pojo.usage.RateTypePreferences
import coop.nisc.android.core.util.UtilGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ReadingRulesTest {

    @Test
    fun rateTypesAreFoundByExactLabelAndStoredAsLabels() {
        assertEquals(RateType.ON_PEAK, RateType.getRateByLabel("On Peak"))
        // Lookup by label is case-sensitive, so a lowercase label finds nothing.
        assertNull(RateType.getRateByLabel("on peak"))
        val converter = RateTypeStringTypeConverter()
        assertEquals("Shoulder Peak", converter.fromRateType(RateType.SHOULDER_PEAK))
        assertEquals(RateType.SHOULDER_PEAK, converter.toRateType("Shoulder Peak"))
        // A null string and an unknown label both fall back to NO_TYPE instead of failing.
        assertEquals(RateType.NO_TYPE, converter.toRateType(null))
        assertEquals(RateType.NO_TYPE, converter.toRateType("Unknown"))
    }

    @Test
    fun rateTypeNamesSortByPriorityAndFallBackToTheLabel() {
        // Off-peak gets an empty name, so its display label falls back to the rate type's own
        // label, Off Peak.
        val sorted = listOf(
            RateTypeAndName(RateType.ALL_TIME, "Flat"),
            RateTypeAndName(RateType.OFF_PEAK, ""),
            RateTypeAndName(RateType.ON_PEAK, "Summer On-Peak")
        ).sorted()
        // Names sort by rate type priority (off peak, on peak, then all time), not alphabetically
        // by name.
        assertEquals(listOf(RateType.OFF_PEAK, RateType.ON_PEAK, RateType.ALL_TIME), sorted.map { it.rateType })
        assertEquals(listOf("Off Peak", "Summer On-Peak", "Flat"), sorted.map { it.displayLabel })
        // getActiveRates puts on peak before off peak, which is not the order the names sort in.
        assertEquals(
            listOf(RateType.ON_PEAK, RateType.OFF_PEAK),
            RateTypePreferences(showOffPeak = true, showOnPeak = true).getActiveRates()
        )
    }

    @Test
    fun readsSortByStartThenEndInEitherDirection() {
        val a = read(10, 20)
        val b = read(10, 30)
        val c = read(5, 50)
        // Ascending, c comes first because it starts at 5; a and b share start 10, and a ends
        // first at 20. With true, the whole order is reversed.
        assertEquals(listOf(c, a, b), listOf(b, a, c).sortedWith(Read.getReadComparator(false)))
        assertEquals(listOf(b, a, c), listOf(a, c, b).sortedWith(Read.getReadComparator(true)))
        // Reads with the same start and end compare as equal, even when they are different
        // objects.
        assertEquals(0, Read.getReadComparator(true).compare(a, read(10, 20)))
    }

    @Test
    fun plainUsageKeepsEveryMeterOfADirectionUnderNoRateType() {
        fun meter(number: String) = MeterId(number, 1, UnitsOfMeasure.KWH, Industry.ELECTRIC, "EXT-$number")
        val reads = mapOf(0 to read(10, 20))
        // Within each direction, every meter's reads map is wrapped in a map under NO_TYPE, and
        // both meters are kept.
        val shaped = UtilGraph.addNoTypeToNormalUsage(mapOf(FlowDirection.FORWARD to mapOf(meter("M1") to reads, meter("M2") to reads)))
        assertEquals(mapOf(meter("M1") to mapOf(RateType.NO_TYPE to reads), meter("M2") to mapOf(RateType.NO_TYPE to reads)), shaped[FlowDirection.FORWARD])
    }

    @Test
    fun intervalReadingRowsGroupIntoOneSummaryPerMeterDirectionAndRate() {
        // The rows are out of order and mix two meters and both directions.
        val rows = listOf(
            row("M2", FlowDirection.FORWARD, 2000, 7.0),
            row("M1", FlowDirection.REVERSE, 1000, 1.5),
            row("M1", FlowDirection.FORWARD, 1000, 3.0),
            row("M1", FlowDirection.FORWARD, 2000, 4.0),
            row("M1", FlowDirection.FORWARD, 0, 9.0)
        )
        val summaries = IntervalReading.toReadingSummaries(rows)

        // One summary per meter and direction, ordered by meter number and then forward before
        // reverse.
        assertEquals(
            listOf("M1" to FlowDirection.FORWARD, "M1" to FlowDirection.REVERSE, "M2" to FlowDirection.FORWARD),
            summaries.map { it.meterNumber to it.flowDirection }
        )
        val forward = summaries[0]
        // The reads keep the order of their rows, not start order: the row starting at 0 comes
        // last.
        assertEquals(listOf(3.0, 4.0, 9.0), forward.reads.map { it.metrics.total })
        // row sets the end to start + 999, so the row at 2000 becomes the interval 2000 to 2999.
        assertEquals(Interval(2000, 2999), forward.reads[1].interval)
        assertTrue(forward.reads[1].hasIntervals())
        // A row that starts at 0 has no interval.
        assertNull(forward.reads[2].interval)
        assertFalse(forward.reads[2].hasIntervals())
        // Only the row at 2000 passes true in the slot that row fills with start == 2000L, and
        // that read is the one reported as estimated.
        assertTrue(forward.reads[1].metrics.isEstimated)
    }

    private fun read(start: Long, end: Long) = Read(Interval(start, end), false, ReadingMetrics(), null)

    /**
     * A row starting at 0 also gets end 0; otherwise the end is start + 999, and the second
     * total-based argument is a tenth of the total.
     */
    private fun row(meter: String, flow: FlowDirection, start: Long, total: Double) = IntervalReading(
        flow, "EB-$meter", meter, 1, "SL1", start, if (start == 0L) 0 else start + 999, total, 0.0, 0.0, 0.0,
        total * 0.1, 1, ViewTypes.Day, 0, UnitsOfMeasure.KWH, null, Industry.ELECTRIC,
        start == 2000L, false, null, null, null
    )
}
