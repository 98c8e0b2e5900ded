package coop.nisc.android.core.ui.activity

import android.widget.ListView
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SelectAccountForUsageActivityTest : WithStandIn() {

    @Test
    fun theMembersLocationsAreListedAndAPickOpensTheChartOfItsMeterUnlessItHasNone() {
        val select = UsageScreens.openUsage()

        val list = select.findViewById<ListView>(R.id.service_location_list)!!
        val addresses = (0 until list.adapter.count).map {
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.service_address)!!.text.toString()
        }
        assertEquals(listOf("12 Elm Street, Lincoln, NE 68501", "400 Mill Road, Lincoln, NE 68502"), addresses)
        UsageScreens.pick(select, 0)
        val chart = shadowOf(select).nextStartedActivity
        assertEquals(UsageGraphActivity::class.java.name, chart.component!!.className)
        assertEquals("M1001", chart.getParcelableExtra<Meter>("coop.nisc.android.core.Meter")!!.meterNumber)
        assertEquals("Month", chart.getStringExtra("coop.nisc.android.core.ViewType"))

        // Without stored meters the location has nothing to show.
        StandInSession.get(DatabaseIntervalReadingProvider::class.java).deleteAllReadings()
        UsageScreens.pick(select, 1)
        assertEquals(select.getString(R.string.usage_dialog_msg_no_meters), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(select).nextStartedActivity)
        assertFalse(select.isFinishing)
    }
}
