/*
 * Tests the usage chart reached through UsageScreens.chartIntent, which opens the first location's
 * meter in the Month view. Drawn bars are read from the CombinedChart in the chart container. They
 * are compared, within 1e-3, to expectedBars, which sums StandInSession.server's hourly FORWARD
 * values per calendar bucket. The tests move between ranges, drill into a day by double tap, and
 * check the weather summary and the demand line after the SHOW_WEATHER or SHOW_DEMAND preference
 * is turned on. Every check polls with UsageScreens.waitUntil, because the readings arrive from
 * background work.
 */
package coop.nisc.android.core.ui.fragment

import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.CombinedChart
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.graph.GraphEntryData
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.preference.ProviderPreferenceKeys
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.standin.server.StandInData
import coop.nisc.android.core.ui.activity.UsageGraphActivity
import coop.nisc.android.core.ui.activity.UsageScreens
import coop.nisc.android.core.ui.activity.UsageScreens.waitUntil
import coop.nisc.android.core.util.UtilGraph
import coop.nisc.android.core.util.UtilWeather
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.DateFormatSymbols
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class UsageGraphFragmentTest : WithStandIn() {

    private val server = StandInSession.server
    /**
     * The meter that chartIntent's first row leads to: account 100100's first location, first
     * meter.
     */
    private val meter = server.data.accounts().first { it.accountNumber() == "100100" }.serviceLocations()[0].meters()[0]


    private fun UsageGraphActivity.fragment() =
        supportFragmentManager.fragments.filterIsInstance<UsageGraphFragment>().single()

    /**
     * Returns an empty list while the container has no chart or the chart has no bar data, so
     * waits can poll it from the start.
     */
    private fun UsageGraphActivity.bars() =
        (findViewById<FrameLayout>(R.id.usage_graph_chart_container).getChildAt(0) as CombinedChart?)
            ?.data?.barData?.dataSets?.firstOrNull()?.values?.map { it.y.toDouble() }.orEmpty()

    /** The stand-in's usage summed per day (or hour) of the range, as it answers a graph request. */
    private fun expectedBars(start: Long, end: Long, unit: ChronoUnit) = server.data.calendarBuckets(start, end, unit)
        .map { bucket -> (bucket.start() until minOf(bucket.end() + 1, server.data.dataEnd) step StandInData.HOUR)
            .filter { it >= server.data.dataStart }.sumOf { server.data.hour(meter, "FORWARD", it).value() } }

    @Test
    fun theMonthIsRequestedStoredAndDrawnAndTheChartMovesBetweenRanges() {
        val graphController = Robolectric.buildActivity(UsageGraphActivity::class.java, UsageScreens.chartIntent()).setup()
        val graph = graphController.get()
        val fragment = graph.fragment()
        // Bars appear only after the readings have been fetched, stored and drawn.
        waitUntil { graph.bars().isNotEmpty() }

        val current = fragment.controller.currentViewRange
        val request = fragment.currentUsageRequest
        assertEquals(ViewTypes.Month, request.viewType)
        // The month's readings must be in the database, not only on the chart.
        assertTrue(StandInSession.get(DatabaseIntervalReadingProvider::class.java).getSummarizedReadings(request).isNotEmpty())
        assertTrue(sameBars(expectedBars(current.start, current.end, ChronoUnit.DAYS), graph.bars()))
        assertEquals(graph.getString(R.string.usage_title_unbilled_usage), graph.title)

        fragment.doChartAction(UsageGraphFragment.ACTION_PREV_RANGE)
        val previous = fragment.controller.currentViewRange
        // Ranges are inclusive millisecond intervals, so the previous range ends 1 ms before the
        // current one starts.
        assertEquals(current.start - 1, previous.end)
        waitUntil { sameBars(expectedBars(previous.start, previous.end, ChronoUnit.DAYS), graph.bars()) }
        // The period before the unbilled one is billed in the month the unbilled one starts.
        val billed = Instant.ofEpochMilli(current.start).atZone(server.data.zone())
        // monthValue is 1-based and months is 0-based: a March start gives index 2.
        val month = DateFormatSymbols().months[billed.monthValue - 1]
        assertEquals(graph.getString(R.string.usage_title_billed_usage, month, billed.year), graph.title)

        // Two steps back at once: the second range is asked for when the first one's answer comes.
        fragment.doChartAction(UsageGraphFragment.ACTION_PREV_RANGE)
        fragment.doChartAction(UsageGraphFragment.ACTION_PREV_RANGE)
        // The range is read right after both actions, so it already names the third range back
        // before its bars arrive.
        val threeBack = fragment.controller.currentViewRange
        waitUntil { sameBars(expectedBars(threeBack.start, threeBack.end, ChronoUnit.DAYS), graph.bars()) }

        fragment.doChartAction(UsageGraphFragment.ACTION_NEXT_RANGE)
        val twoBack = fragment.controller.currentViewRange
        // Moving forward picks up 1 ms after the range left behind.
        assertEquals(threeBack.end + 1, twoBack.start)
        waitUntil { sameBars(expectedBars(twoBack.start, twoBack.end, ChronoUnit.DAYS), graph.bars()) }

        // After a pause and resume, the chart must be drawn again.
        graphController.pause().resume()
        waitUntil { graph.bars().isNotEmpty() }
    }

    @Test
    fun aDoubleTappedBarOpensItsDay() {
        val graph = Robolectric.buildActivity(UsageGraphActivity::class.java, UsageScreens.chartIntent()).setup().get()
        val fragment = graph.fragment()
        waitUntil { graph.bars().isNotEmpty() }
        val chart = graph.findViewById<FrameLayout>(R.id.usage_graph_chart_container).getChildAt(0) as CombinedChart
        // The first bar's data list holds GraphEntryData, and its interval start is the day to
        // drill into.
        val day = chart.data.barData.dataSets[0].values[0]
        val dayStart = (day.data as List<*>).filterIsInstance<GraphEntryData>()[0].entryInterval.start

        // A double tap where the first bar is drawn.
        val x = chart.paddingLeft + (chart.width - chart.paddingLeft - chart.paddingRight) * 0.5f / chart.data.barData.dataSets[0].values.size
        // The gesture listener is called directly rather than through touch dispatch, with the tap
        // at half the chart's height.
        chart.onChartGestureListener.onChartDoubleTapped(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, chart.height / 2f, 0))
        // The Day view splits into 24 hourly bars.
        waitUntil { fragment.controller.currentViewType.viewType == ViewTypes.Day && graph.bars().size == 24 }

        assertEquals(dayStart, fragment.currentUsageRequest.startDate)
        // 86,400,000 ms is one day, and the end is inclusive, hence the minus one.
        assertTrue(sameBars(expectedBars(dayStart, dayStart + 86_400_000L - 1, ChronoUnit.HOURS), graph.bars()))
        assertEquals(graph.getString(R.string.usage_title_usage_template, "Day"), graph.title)
    }

    @Test
    fun withWeatherOnTheSummaryShowsTheRangesAverageHighAndLow() {
        val intent = UsageScreens.chartIntent()
        // The preference is set after chartIntent and before the chart is built, so the graph
        // reads it as it is created.
        StandInSession.providerPreferences.edit().putBoolean(ProviderPreferenceKeys.SHOW_WEATHER, true).commit()
        val graph = Robolectric.buildActivity(UsageGraphActivity::class.java, intent).setup().get()
        // The average is formatted with a trailing F once weather is loaded.
        waitUntil { graph.findViewById<TextView>(R.id.summary_avg_temp).text.endsWith("F") }

        // The stand-in's temperatures of the range, hour by hour, by day.
        val range = graph.fragment().controller.currentViewRange
        val zip = server.data.accounts().first { it.accountNumber() == "100100" }.serviceLocations()[0].zipCode()
        // Hours are bucketed per calendar day as expectedBars does, and days with no hours are
        // dropped so they do not pull the average down.
        val days = server.data.calendarBuckets(range.start, range.end, ChronoUnit.DAYS).map { day ->
            (day.start() until minOf(day.end() + 1, server.data.dataEnd) step StandInData.HOUR).map { server.data.temperature(zip, it) }
        }.filter { it.isNotEmpty() }
        // Converts Celsius to Fahrenheit, rounds to a whole degree and formats it the way the
        // summary does.
        fun shown(celsius: Double) = UtilGraph.getFormattedWeatherValue(Math.round(UtilWeather.convertToFahrenheit(celsius)).toFloat())
        // The average is a mean of the daily means, so a day with few hours weighs as much as a
        // full one.
        assertEquals(shown(days.map { it.average() }.average()), graph.findViewById<TextView>(R.id.summary_avg_temp).text.toString())
        // The high and the low are taken over every hour of the range.
        assertEquals(shown(days.flatten().max()), graph.findViewById<TextView>(R.id.summary_high_temp).text.toString())
        assertEquals(shown(days.flatten().min()), graph.findViewById<TextView>(R.id.summary_low_temp).text.toString())
    }

    @Test
    fun withDemandOnDemandIsRequestedInKilowattsStoredAndDrawn() {
        val intent = UsageScreens.chartIntent()
        StandInSession.providerPreferences.edit().putBoolean(ProviderPreferenceKeys.SHOW_DEMAND, true).commit()
        // The stand-in's co-op lets the demand rate schedule view demand, and the location is on it.
        val graph = Robolectric.buildActivity(UsageGraphActivity::class.java, intent).setup().get()
        val chart = { (graph.findViewById<FrameLayout>(R.id.usage_graph_chart_container)!!.getChildAt(0) as CombinedChart?)?.data }
        waitUntil { chart()?.lineData?.dataSets.orEmpty().isNotEmpty() }

        // The same request with KW units must find stored readings, which shows demand was fetched
        // and saved.
        val demand = graph.fragment().currentUsageRequest.copy(unitsOfMeasure = UnitsOfMeasure.KW)
        assertTrue(StandInSession.get(DatabaseIntervalReadingProvider::class.java).getSummarizedReadings(demand).isNotEmpty())
        // Exactly one line data set is drawn, labelled with the demand label and FORWARD.
        assertEquals(UtilGraph.DEMAND_DATA_LABEL + " FORWARD", chart()!!.lineData.dataSets.single().label)
    }

    /**
     * Bars match only if the lists have the same length and each pair is within 0.001, which
     * absorbs floating-point sums.
     */
    private fun sameBars(expected: List<Double>, actual: List<Double>) =
        expected.size == actual.size && expected.zip(actual).all { (e, a) -> Math.abs(e - a) < 1e-3 }
}
