/*
 * Covers choosing a service location for usage. The list shows the member's addresses. Picking one
 * starts UsageGraphActivity with that location's meter and the Month view, and a location with no
 * stored readings only shows a toast. The second test builds AccountAdapter directly to check row
 * reuse: a recycled row is enabled again and loses the past-due red. Section headers take up list
 * positions but return no account.
 */
package coop.nisc.android.core.ui.activity

import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountDetail
import coop.nisc.android.core.pojo.account.AccountId
import coop.nisc.android.core.pojo.account.AccountSummary
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.ui.adapter.AccountAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class SelectAccountForUsageActivityTest : WithStandIn() {

    @Test
    fun theMembersLocationsAreListedAndAPickOpensTheChartOfItsMeterUnlessItHasNone() {
        val select = UsageScreens.openUsage()

        val list = select.findViewById<ListView>(R.id.service_location_list)!!
        // getView with a null convertView inflates a new row for each position, so each address is
        // read from its own row, in list order.
        val addresses = (0 until list.adapter.count).map {
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.service_address)!!.text.toString()
        }
        assertEquals(listOf("12 Elm Street, Lincoln, NE 68501", "400 Mill Road, Lincoln, NE 68502"), addresses)
        UsageScreens.pick(select, 0)
        val chart = shadowOf(select).nextStartedActivity
        assertEquals(UsageGraphActivity::class.java.name, chart.component!!.className)
        // The intent carries the first location's meter, M1001, and the Month view type under
        // these extra keys.
        assertEquals("M1001", chart.getParcelableExtra<Meter>("coop.nisc.android.core.Meter")!!.meterNumber)
        assertEquals("Month", chart.getStringExtra("coop.nisc.android.core.ViewType"))

        // Without stored meters the location has nothing to show.
        StandInSession.get(DatabaseIntervalReadingProvider::class.java).deleteAllReadings()
        // Picking the second location after the readings are deleted shows the no-meters toast and
        // starts nothing.
        UsageScreens.pick(select, 1)
        assertEquals(select.getString(R.string.usage_dialog_msg_no_meters), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(select).nextStartedActivity)
        // The select screen stays open, so the member can pick another location.
        assertFalse(select.isFinishing)
    }

    @Test
    fun aRecycledRowShowsItsOwnAccountEnabledAndOutOfThePastDueRedAndHeadersAreNoAccounts() {
        val context = RuntimeEnvironment.getApplication()
        val red = ContextCompat.getColor(context, R.color.red)
        // Only pastDue has a detail, with a past-due timestamp and amount and the extra true flag;
        // current has a summary only.
        val pastDue = Account(AccountSummary(AccountId("100100"), totalAmtDue = BigDecimal("40.00")),
            AccountDetail(pastDueTimestamp = 1000, pastAmtDue = BigDecimal("40.00")), true)
        val current = Account(AccountSummary(AccountId("100200"), totalAmtDue = BigDecimal("25.00")))
        val adapter = AccountAdapter(context)
        // addSection puts a header row first, so pastDue sits at position 1 and current at
        // position 2.
        adapter.addSection("Accounts", listOf(pastDue, current))
        val list = ListView(context)

        val row = adapter.getView(1, null, list)
        val amount = row.findViewById<TextView>(R.id.amount_due)
        assertEquals(red, amount.currentTextColor)
        // Disabling the row before it is reused checks that getView resets the enabled state
        // rather than keeping the old row's.
        row.isEnabled = false
        // Handing the row back as convertView must return that same view, so amount still points
        // at the reused row's TextView.
        assertSame(row, adapter.getView(2, row, list))
        assertTrue(row.isEnabled)
        assertNotEquals(red, amount.currentTextColor)

        // The header at position 0 gives null rather than an Account, and position 2 gives the
        // very object that was added.
        assertNull(adapter.getItemOrNull<Account>(0))
        assertSame(current, adapter.getItemOrNull<Account>(2))
    }
}
