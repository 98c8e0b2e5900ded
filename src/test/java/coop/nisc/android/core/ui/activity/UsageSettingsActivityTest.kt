package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.model.TouReadingRetrievalModel
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.meter.UsagePreferences
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider
import coop.nisc.android.core.ui.fragment.UsageSettingsFragment
import coop.nisc.android.core.ui.widget.FloatingSpinner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class UsageSettingsActivityTest : WithStandIn() {

    private val data get() = StandInSession.server.data

    @Before
    fun signIn() {
        StandInSession.signIn()
        StandInSession.get(AccountRepository::class.java).refresh()
    }

    /** The location's meters as the store keeps them once a day of their readings was downloaded. */
    private fun meters(location: String): ArrayList<Meter> {
        val account = data.accounts().first { acc -> acc.serviceLocations().any { it.serviceLocation() == location } }
        val meters = account.serviceLocations().first { it.serviceLocation() == location }.meters()
        val day = Instant.ofEpochMilli(data.dataEnd).atZone(data.zone()).truncatedTo(ChronoUnit.DAYS).minusDays(3)
        val store = StandInSession.get(DatabaseIntervalReadingProvider::class.java)
        for (meter in meters) {
            val uom = UnitsOfMeasure.valueOf(meter.unitOfMeasure())
            val meterId = MeterId(meter.meterNumber(), meter.channel(), uom, Industry.ELECTRIC, meter.externalBaseId())
            val request = IntervalReadingRequest(account.accountNumber(), location, meterId, day.toInstant().toEpochMilli(),
                day.plusDays(1).toInstant().toEpochMilli() - 1, ViewTypes.Day, uom)
            store.insertReadings(request, StandInSession.get(ServerIntervalReadingProvider::class.java).getReadings(request), System.currentTimeMillis())
            if (meter.touSchedule() != null) runBlocking {
                StandInSession.get(TouReadingRetrievalModel::class.java).getTouReadings(TouReadingRequest(account.accountNumber(), location,
                    meterId, request.startDate, request.endDate, ViewTypes.Day), data.touSchedule(meter.touSchedule()).map { RateType.getRateByLabel(it.rateType())!! })
            }
        }
        return store.getMetersForServiceLocation(meters.map { it.externalBaseId() }.distinct(), location, null)
    }

    private fun open(meters: ArrayList<Meter>, selected: Meter = meters[0]): UsageSettingsActivity {
        val account = StandInSession.get(AccountRepository::class.java).getAccounts(null)[0]
        val intent = Intent(StandInSession.get(android.content.Context::class.java), UsageSettingsActivity::class.java)
            .putExtra("coop.nisc.android.core.ServiceLocation", ServiceLocation())
            .putExtra("coop.nisc.android.core.meters", meters)
            .putExtra("coop.nisc.android.core.Meter", selected)
            .putExtra("coop.nisc.android.core.Account", account)
        val activity = Robolectric.buildActivity(UsageSettingsActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /** Runs the main looper until the rate types read off the main thread have arrived. */
    private fun settle() {
        repeat(40) { StandInSession.idle(); Thread.sleep(10) }
    }

    private fun UsageSettingsActivity.view(id: Int): View = requireViewById(id)
    private fun UsageSettingsActivity.click(id: Int) { view(id).performClick(); settle() }
    private fun UsageSettingsActivity.checked(id: Int) = (view(id) as CompoundButton).isChecked
    private val prefs get() = UsagePreferences.load(StandInSession.providerPreferences)

    @Test
    fun costSavedIsStoredAndTheChosenMeterGoesBackWith603() {
        // The store keeps the KWH meter of each location; one list offers both.
        val meters = ArrayList(meters("2001") + meters("2002"))
        val settings = open(meters)

        settings.click(R.id.usage_settings_display_cost_radiobutton)
        val spinner = settings.view(R.id.usage_settings_meters_list).findViewById<FloatingSpinner>(R.id.meter_spinner)
        spinner.spinner.setSelection(2)
        settle()
        settings.click(R.id.save_button)

        assertTrue(settings.isFinishing)
        assertEquals(603, shadowOf(settings).resultCode)
        val meter = shadowOf(settings).resultIntent.getParcelableExtra<Meter>("coop.nisc.android.core.Meter")!!
        assertEquals(meters[1].meterId, meter.meterId)
        assertTrue(prefs.showCost)
        assertFalse(prefs.showUsage)
    }

    @Test
    fun savingWithNoMeterSelectedAsksForOneAndStays() {
        val settings = open(meters("2001"))
        settings.view(R.id.usage_settings_meters_list).findViewById<FloatingSpinner>(R.id.meter_spinner).spinner.setSelection(0)
        settle()

        settings.click(R.id.save_button)

        assertEquals(settings.getString(R.string.usage_text_meter_required), ShadowToast.getTextOfLatestToast())
        assertFalse(settings.isFinishing)
    }

    @Test
    fun theTimeOfUseOptionShowsTheMeterRatesAndStaysChosen() {
        val meters = meters("2001")
        val settings = open(meters)

        assertEquals(View.VISIBLE, settings.view(R.id.usage_settings_display_tou_radiobutton).visibility)
        settings.click(R.id.usage_settings_display_tou_radiobutton)
        assertEquals(View.VISIBLE, settings.view(R.id.on_peak).visibility)
        assertEquals(View.GONE, settings.view(R.id.critical_peak).visibility)
        settings.click(R.id.save_button)

        assertTrue(prefs.rateTypePreferences.showTimeOfUse)
        assertTrue(open(meters).checked(R.id.usage_settings_display_tou_radiobutton))
    }

    @Test
    fun usageAndDemandTurnsWeatherOff() {
        // No co-op allows demand yet (CoopSettings does not read its demand schedules from the
        // configuration), so the screen's pane is rebuilt with demand allowed.
        val meters = meters("2001")
        val settings = open(meters)
        settings.supportFragmentManager.beginTransaction().replace(R.id.single_pane_container, UsageSettingsFragment.newInstance(
            R.string.usage_title_settings, true, true, true, UsagePreferences(showWeather = true), meters, meters[0])).commitNow()
        settle()
        assertTrue(settings.checked(R.id.weather_switch))

        settings.click(R.id.usage_settings_usage_type_usage_and_demand_radiobutton)

        assertFalse(settings.checked(R.id.weather_switch))
        assertFalse(settings.view(R.id.weather_switch).isEnabled)
    }

    @Test
    fun theLastVisibleFlowDirectionCannotBeTurnedOffAndTheChoiceIsKept() {
        val meters = meters("2002")
        val settings = open(meters)
        assertEquals(View.VISIBLE, settings.view(R.id.usage_category_cont).visibility)
        assertEquals(View.GONE, settings.view(R.id.usage_settings_net_switch).visibility)

        settings.click(R.id.usage_settings_generation_switch)

        assertFalse(settings.checked(R.id.usage_settings_generation_switch))
        assertFalse(settings.view(R.id.usage_settings_consumption_switch).isEnabled)
        settings.click(R.id.usage_settings_generation_switch)
        assertTrue(settings.view(R.id.usage_settings_consumption_switch).isEnabled)

        settings.click(R.id.usage_settings_generation_switch)
        settings.click(R.id.save_button)
        assertFalse(open(meters).checked(R.id.usage_settings_generation_switch))
    }
}
