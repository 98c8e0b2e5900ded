/*
 * Tests UsageSettingsActivity opened from the usage chart, and what its choices do back on the
 * chart. settingsFromTheChart opens usage, picks a location, builds UsageGraphActivity and waits
 * for its bars. It then clicks the settings button, captures the intent started for a result,
 * pauses the chart and builds the settings screen from that intent. backToTheChart hands the
 * settings' result code and intent to the chart and resumes it. chart and settingsIntent are set
 * by the first helper and read by the second, so tests call them in that order, with settle giving
 * off-thread reads time to land in between.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.github.mikephil.charting.charts.CombinedChart
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.UsagePreferences
import coop.nisc.android.core.ui.activity.UsageScreens.waitUntil
import coop.nisc.android.core.ui.activity.UsageGraphActivity
import coop.nisc.android.core.ui.activity.UsageScreens
import coop.nisc.android.core.ui.activity.UsageSettingsActivity
import coop.nisc.android.core.ui.widget.FloatingSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UsageSettingsFragmentTest : WithStandIn() {

    /**
     * Set in settingsFromTheChart; reading graph or fragment before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chart: ActivityController<UsageGraphActivity>
    private lateinit var settingsIntent: Intent
    private val graph get() = chart.get()
    /**
     * Recomputed on each access, so it always reads the chart's current fragment.
     */
    private val fragment get() = graph.supportFragmentManager.fragments.filterIsInstance<UsageGraphFragment>().single()
    /**
     * Reloaded from providerPreferences on every read, so it reflects the latest save.
     */
    private val prefs get() = UsagePreferences.load(StandInSession.providerPreferences)

    /**
     * Empty while the chart is not yet in the container or has no bar data.
     */
    private fun entries() = (graph.findViewById<FrameLayout>(R.id.usage_graph_chart_container).getChildAt(0) as CombinedChart?)
        ?.data?.barData?.dataSets?.firstOrNull()?.values.orEmpty()

    private fun bars() = entries().map { it.y.toDouble() }

    /** The chart of the list's location [row], drawn; its settings button then opens the settings over it. */
    private fun settingsFromTheChart(row: Int = 0): UsageSettingsActivity {
        val select = UsageScreens.openUsage()
        UsageScreens.pick(select, row)
        chart = Robolectric.buildActivity(UsageGraphActivity::class.java, shadowOf(select).nextStartedActivity).setup()
        waitUntil { bars().isNotEmpty() }
        graph.requireViewById<View>(R.id.settings_button).performClick()
        // The settings are started for a result with request code 117, and receiveResult later
        // answers that same request.
        val started = shadowOf(graph).nextStartedActivityForResult
        assertEquals(117, started.requestCode)
        settingsIntent = started.intent
        // The chart is paused while settings are in front, as another activity on top would do.
        chart.pause()
        return Robolectric.buildActivity(UsageSettingsActivity::class.java, settingsIntent).setup().get().also { settle() }
    }

    /** Hands the settings' result to the chart, which resumes. */
    private fun backToTheChart(settings: UsageSettingsActivity) {
        assertTrue(settings.isFinishing)
        // receiveResult matches the result to the request through the intent it was started with,
        // then delivers the settings' code and result intent.
        shadowOf(graph).receiveResult(settingsIntent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        chart.resume()
    }

    /** Runs the main looper a while, so rate types read off the main thread arrive. */
    private fun settle() = repeat(30) { StandInSession.idle(); Thread.sleep(10) }

    private fun UsageSettingsActivity.view(id: Int): View = requireViewById(id)
    private fun UsageSettingsActivity.click(id: Int) { view(id).performClick(); settle() }
    private fun UsageSettingsActivity.checked(id: Int) = (view(id) as CompoundButton).isChecked
    /**
     * The meter spinner sits inside the meters list view.
     */
    private fun UsageSettingsActivity.meterSpinner() = view(R.id.usage_settings_meters_list).findViewById<FloatingSpinner>(R.id.meter_spinner).spinner

    @Test
    fun costSavedReachesTheChartWhichRedrawsInCost() {
        val settings = settingsFromTheChart()
        val usage = bars()

        settings.click(R.id.usage_settings_display_cost_radiobutton)
        settings.click(R.id.save_button)
        assertEquals(603, shadowOf(settings).resultCode)
        // The cost choice is saved to the preferences before the settings finish.
        assertTrue(prefs.showCost)
        backToTheChart(settings)

        // The stand-in prices each day's usage at its KWH price, to the cent.
        val price = StandInSession.server.data.price("KWH")
        // With a hypothetical price of 0.10, a 12.5 kWh bar becomes 1.25. The 0.011 tolerance
        // allows rounding to the cent, and the count must stay the same as the usage bars.
        waitUntil { bars().size == usage.size && bars().zip(usage).all { (cost, kwh) -> Math.abs(cost - kwh * price) < 0.011 } }
    }

    @Test
    fun anotherMeterChosenIsTheOneTheChartShows() {
        val settings = settingsFromTheChart()
        // Spinner position 0 is the empty choice, so list index 1 is spinner position 2.
        val chosen = settings.intent.getParcelableArrayListExtra<Meter>("coop.nisc.android.core.meters")!![1]

        settings.meterSpinner().setSelection(2)
        settings.click(R.id.save_button)
        // The result intent carries the chosen meter, which the chart then uses for its request.
        assertEquals(chosen.meterId, shadowOf(settings).resultIntent.getParcelableExtra<Meter>("coop.nisc.android.core.Meter")!!.meterId)
        backToTheChart(settings)

        waitUntil { fragment.currentUsageRequest.meterId == chosen.meterId && bars().isNotEmpty() }
    }

    @Test
    fun savingWithNoMeterSelectedAsksForOneAndStays() {
        val settings = settingsFromTheChart()
        // Opening over the chart did not take the chart's produced settings for a save.
        assertFalse(settings.isFinishing)
        // Position 0 is the empty choice, which leaves no meter selected.
        settings.meterSpinner().setSelection(0)
        settle()

        settings.click(R.id.save_button)

        assertEquals(settings.getString(R.string.usage_text_meter_required), ShadowToast.getTextOfLatestToast())
        assertFalse(settings.isFinishing)
    }

    @Test
    fun usageAndDemandTurnsWeatherOff() {
        // The first location is on a rate schedule that may view demand.
        val settings = settingsFromTheChart()
        // The usage type options are shown for this location.
        assertEquals(View.VISIBLE, settings.view(R.id.usage_type_cont).visibility)
        settings.click(R.id.weather_switch)
        assertTrue(settings.checked(R.id.weather_switch))

        settings.click(R.id.usage_settings_usage_type_usage_and_demand_radiobutton)

        // Choosing usage and demand clears the weather switch and disables it, even though it was
        // on just before.
        assertFalse(settings.checked(R.id.weather_switch))
        assertFalse(settings.view(R.id.weather_switch).isEnabled)
    }

    @Test
    fun theLastVisibleFlowDirectionCannotBeTurnedOffAndTheChoiceIsKept() {
        // The second location's meter has consumption and generation.
        val settings = settingsFromTheChart(1)
        assertEquals(View.VISIBLE, settings.view(R.id.usage_category_cont).visibility)
        // With net hidden, only consumption and generation remain. Turning generation off leaves
        // consumption as the last visible flow direction, so it is disabled until generation is
        // back on.
        assertEquals(View.GONE, settings.view(R.id.usage_settings_net_switch).visibility)

        settings.click(R.id.usage_settings_generation_switch)
        assertFalse(settings.view(R.id.usage_settings_consumption_switch).isEnabled)
        settings.click(R.id.usage_settings_generation_switch)
        assertTrue(settings.view(R.id.usage_settings_consumption_switch).isEnabled)

        settings.click(R.id.usage_settings_generation_switch)
        settings.click(R.id.save_button)
        assertFalse(prefs.showGeneration)
        // A new settings screen from the same intent reads the saved preferences, so generation
        // shows as off.
        val again = Robolectric.buildActivity(UsageSettingsActivity::class.java, settings.intent).setup().get()
        assertFalse(again.checked(R.id.usage_settings_generation_switch))
    }

    @Test
    fun timeOfUseIsOfferedForTheMeterWithRatesAndTheChartSplitsItsBarsPerRate() {
        // The usage fetch stored the year's time-of-use readings of the location's meters.
        val settings = settingsFromTheChart()
        val meters = settings.intent.getParcelableArrayListExtra<Meter>("coop.nisc.android.core.meters")!!
        // The expected rates come from the schedule of the first account's first location's first
        // meter.
        val rates = StandInSession.server.data.touSchedule(StandInSession.server.data.accounts()[0].serviceLocations()[0].meters()[0].touSchedule())
        // M1002 has no time-of-use schedule; the chart's meter M1001 has one.
        settings.meterSpinner().setSelection(meters.indexOfFirst { it.meterNumber == "M1002" } + 1)
        settle()
        assertEquals(View.GONE, settings.view(R.id.usage_settings_display_tou_radiobutton).visibility)
        settings.meterSpinner().setSelection(1)
        settle()
        assertEquals(View.VISIBLE, settings.view(R.id.usage_settings_display_tou_radiobutton).visibility)

        settings.click(R.id.usage_settings_display_tou_radiobutton)
        // The container's first child is skipped, and only the rate rows actually shown are
        // counted.
        val rows = (settings.view(R.id.time_of_use_cont) as ViewGroup).children.drop(1).filter { it.isShown }.toList()
        assertEquals(rates.map { it.name() }.toSet(), rows.map { it.findViewById<TextView>(R.id.rate_type_identifier).text.toString() }.toSet())
        // Each rate is shown unless the settings turned it off.
        assertTrue(rows.all { (it.findViewById<View>(R.id.rate_type_switch) as CompoundButton).isChecked })
        settings.click(R.id.save_button)
        backToTheChart(settings)

        // Once time of use is drawn, every bar is stacked with one y value per rate.
        waitUntil { entries().isNotEmpty() && entries().all { it.yVals?.size == rates.size } }
        // The title names the chart's meter.
        assertTrue(graph.requireViewById<TextView>(R.id.usage_graph_title).text.endsWith("Meter: M1001"))

        // A range shown again is drawn from its own readings, not from the range fetched last.
        fun perRate() = entries().map { it.yVals!!.toList() }
        val first = perRate()
        fragment.doChartAction(UsageGraphFragment.ACTION_PREV_RANGE)
        // Waits for the previous range to show values different from the first range, with every
        // bar still split per rate.
        waitUntil { perRate().run { isNotEmpty() && this != first && all { it.size == rates.size } } }
        fragment.doChartAction(UsageGraphFragment.ACTION_NEXT_RANGE)
        // Coming back must give exactly the first range's values.
        waitUntil { perRate() == first }
        // The year's last bar, the unbilled period, is split per rate too.
        fragment.doChartAction(UsageGraphFragment.ACTION_MOVE_UP)
        // Moving up changes the view, and the last bar's sum above 0 shows the unbilled period
        // carries per-rate values.
        waitUntil { perRate().run { isNotEmpty() && this != first && all { it.size == rates.size } && last().sum() > 0 } }
    }
}
