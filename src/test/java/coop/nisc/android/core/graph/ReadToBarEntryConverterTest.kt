/*
 * Checks that ReadToBarEntryConverter turns one day of hourly reads, split between two rate types,
 * into one stacked bar per hour. The anonymous subclass supplies getY as the read's total, so hour
 * h contributes h + 0.5 to its bar.
 */
package coop.nisc.android.core.graph

import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.ReadingMetrics
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.util.UtilDate
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class ReadToBarEntryConverterTest {

    @Test
    fun aDaysReadsBecomeTwentyFourHourlyBarsStackedByRate() {
        val midnight = UtilDate.getServerCalendarInstance().apply { clear(); set(2024, Calendar.JUNE, 10) }.timeInMillis
        val hour = 3_600_000L
        // Each read covers hour h from the server-time midnight, and its total of h + 0.5 makes
        // every hour's value unique.
        fun read(h: Int) = Read(Interval(midnight + h * hour, midnight + (h + 1) * hour), false,
            ReadingMetrics().apply { total = h + 0.5 }, null)
        // Off peak until noon, on peak after; the store keys a day's reads by second of the day.
        val readings = mapOf(
            RateType.ON_PEAK to (12..23).associate { it * 3600 to read(it) },
            RateType.OFF_PEAK to (0..11).associate { it * 3600 to read(it) })

        val bars = object : ReadToBarEntryConverter() {
            override fun getY(value: ReadingMetrics) = value.total.toFloat()
        }.convert(readings)

        assertEquals(24, bars.entries.size)
        assertEquals(48f, bars.barWidth, 0f)
        assertEquals(180f, bars.entries[3].x, 0f)
        // Stacks follow RateTypeComparator: off peak below on peak.
        assertArrayEquals(floatArrayOf(3.5f, 0f), bars.entries[3].yVals, 0f)
        assertArrayEquals(floatArrayOf(0f, 15.5f), bars.entries[15].yVals, 0f)
        // Summing the bars gives 0 to 23 plus 24 halves, 276 + 12 = 288, which shows no read is
        // dropped or counted twice.
        assertEquals((0..23).sumOf { it + 0.5 }, bars.entries.sumOf { it.y.toDouble() }, 1e-4)
    }
}
