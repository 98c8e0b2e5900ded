/*
 * Tests TouDetailsListAdapter's static buildTouList, which flattens reads keyed by flow direction,
 * rate type and index into one sorted list of rows, and tests the adapter's getView for the
 * temperature column. Each row carries its read's start time, rate name, direction, whether it is
 * the first row at that time, and the weather summary's temperature for that time if one exists.
 * The second test binds a row that has a temperature and then reuses the same view for a future
 * row, to show that the old text is cleared.
 */
package coop.nisc.android.core.graph.adapter.impl

import android.widget.FrameLayout
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.graph.view.ViewRange
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.graph.view.impl.DayViewType
import coop.nisc.android.core.pojo.meter.UsagePreferences
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.ReadingMetrics
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.pojo.usage.RateTypeAndName
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.pojo.weather.TemperatureSummary
import coop.nisc.android.core.pojo.weather.WeatherReading
import coop.nisc.android.core.pojo.weather.WeatherSummary
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TreeMap

@RunWith(RobolectricTestRunner::class)
class TouDetailsListAdapterTest {

    /** The application of this test opened the dependency scope and databases: the next test's starts afresh. */
    @After
    fun reset() = StandInSession.reset()

    @Test
    fun rowsSortByTimeRateAndDirectionAndTheFirstOfEachTimeIsMarked() {
        fun read(start: Long) = Read(Interval(start, start + 999), false, ReadingMetrics(), null)
        // Four reads: at 1000, forward off-peak and reverse off-peak; at 2000, forward on-peak and
        // forward off-peak.
        val readings = mapOf(
            FlowDirection.FORWARD to mapOf(
                RateType.ON_PEAK to mapOf(1 to read(2000)),
                RateType.OFF_PEAK to mapOf(0 to read(1000), 1 to read(2000))),
            FlowDirection.REVERSE to mapOf(RateType.OFF_PEAK to mapOf(0 to read(1000))))
        // Off-peak gets a name unlike its label, so the assertions show that display labels come
        // from this map.
        val names = mapOf(
            RateType.ON_PEAK to RateTypeAndName(RateType.ON_PEAK, "Summer On-Peak"),
            RateType.OFF_PEAK to RateTypeAndName(RateType.OFF_PEAK, "Night Saver"))
        val temperature = TemperatureSummary(1000, WeatherReading(20.0), null, null, "68501", ViewTypes.Day)
        // Only time 1000 has a temperature summary, keyed by that start time in the TreeMap.
        val weather = WeatherSummary.Builder("68501", 0, 5000, DayViewType(ViewRange(0, 5000, 5000, null)))
            .temperatureSummaries(TreeMap(mapOf(1000L to temperature))).build()

        val rows = TouDetailsListAdapter.buildTouList(readings, names, weather, ViewTypes.Day)

        // Within each time, off-peak sorts before on-peak and forward before reverse, and only the
        // first row at each time is marked.
        assertEquals(listOf(1000L, 1000L, 2000L, 2000L), rows.map { it.time })
        assertEquals(listOf("Night Saver", "Night Saver", "Night Saver", "Summer On-Peak"), rows.map { it.rateTypeAndName?.displayLabel })
        assertEquals(listOf(FlowDirection.FORWARD, FlowDirection.REVERSE, FlowDirection.FORWARD, FlowDirection.FORWARD), rows.map { it.flowDirection })
        assertEquals(listOf(true, false, true, false), rows.map { it.isFirstInTimeInterval })
        // The row holds the same temperature object, and the rows at 2000, with no summary at that
        // time, hold none.
        assertSame(temperature, rows[0].temperature)
        assertNull(rows[2].temperature)
    }

    @Test
    fun aFutureRowShowsNoTemperatureLeftInTheViewByAPastRow() {
        fun read(start: Long) = Read(Interval(start, start + 999), false, ReadingMetrics(), null)
        // One day after now, so the second read lies in the future.
        val future = System.currentTimeMillis() + 86_400_000L
        val readings = mapOf(FlowDirection.FORWARD to mapOf(RateType.OFF_PEAK to mapOf(0 to read(1000), 1 to read(future))))
        val temperature = TemperatureSummary(1000, WeatherReading(20.0), null, null, "68501", ViewTypes.Day)
        // The weather range is stretched to reach the future read, so that read falls inside the
        // view.
        val weather = WeatherSummary.Builder("68501", 0, future + 999, DayViewType(ViewRange(0, future + 999, future + 999, null)))
            .temperatureSummaries(TreeMap(mapOf(1000L to temperature))).build()
        val rows = TouDetailsListAdapter.buildTouList(readings, mapOf(), weather, ViewTypes.Day)
        val context = RuntimeEnvironment.getApplication()
        // showWeather is true so that getView fills the temperature column at all.
        val adapter = TouDetailsListAdapter(context, UsagePreferences(showWeather = true), ArrayList(rows), ViewTypes.Day, weather, false, CoopSettings())
        val parent = FrameLayout(context)

        val view = adapter.getView(0, null, parent)
        val temperatureText = view.findViewById<TextView>(R.id.interval_reading_row_temperature)
        assertNotEquals("", temperatureText.text.toString())
        // getView reuses the convertView passed to it, so the same TextView is bound again for the
        // future row and must be emptied rather than keep row 0's temperature.
        assertSame(view, adapter.getView(1, view, parent))
        assertEquals("", temperatureText.text.toString())
    }
}
