package coop.nisc.android.core.ui.widget

import android.content.Intent
import android.os.Looper
import android.widget.ExpandableListView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.model.NavigationDrawerGroupModel
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountSummary
import coop.nisc.android.core.pojo.bill.RoundUpSettings
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.preference.ProviderPreferenceKeys
import coop.nisc.android.core.ui.activity.HomeActivity
import coop.nisc.android.core.util.ActivityHelper
import coop.nisc.android.core.util.UtilNavigationDrawer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import zendesk.chat.Chat
import zendesk.messaging.MessagingActivity
import java.math.BigDecimal
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NavigationDrawerTest : WithStandIn() {

    /** A screen the drawer started: its class, request code (-1 without a result) and extras. */
    private data class Started(val screen: String, val requestCode: Int, val extras: Map<String, Any?> = emptyMap())

    /**
     * Signs in the stand-in user with two accounts (100200 prepaid, out of service and owing),
     * gives the co-op the configuration, and opens the home screen, which downloads the accounts
     * and the co-op's contact-us options and builds the drawer.
     */
    private fun signedInHome(configuration: String = EVERY_ENTRY): HomeActivity {
        StandInSession.signIn(StandInSession.server.data.users().first { it.username() == "family@example.com" })
        StandInSession.get(ConfigurationManager::class.java).initCoopConfiguration(configuration, false)
        StandInSession.providerPreferences.edit()
            .putBoolean(ProviderPreferenceKeys.WIFI_MANAGEABLE_DEVICES, true)
            .commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        StandInSession.idle()
        return home
    }

    private fun HomeActivity.menu() = findViewById<ExpandableListView>(R.id.navigationMenu)!!

    private fun HomeActivity.groups() = menu().expandableListAdapter.let { adapter ->
        (0 until adapter.groupCount).map { (adapter.getGroup(it) as NavigationDrawerGroupModel).iconName }
    }

    private fun HomeActivity.children(group: String) = menu().expandableListAdapter.let { adapter ->
        val index = groups().indexOf(group)
        (0 until adapter.getChildrenCount(index)).map { adapter.getChild(index, it) as String }
    }

    /** Taps a group, or a child of it, and returns the screens started, in order. */
    private fun HomeActivity.tap(group: String, child: String? = null): List<Started> {
        val menu = menu()
        val groupIndex = groups().indexOf(group)
        val position = if (child == null) {
            ExpandableListView.getPackedPositionForGroup(groupIndex)
        } else {
            menu.expandGroup(groupIndex)
            ExpandableListView.getPackedPositionForChild(groupIndex, children(group).indexOf(child))
        }
        menu.performItemClick(menu, menu.getFlatListPosition(position), 0)
        return generateSequence { shadowOf(this).nextStartedActivityForResult }
            .map { Started(it.intent.component!!.shortClassName.substringAfterLast('.'), it.requestCode, extras(it.intent)) }
            .toList().reversed()
    }

    private fun extras(intent: Intent): Map<String, Any?> =
        intent.extras?.let { extras -> extras.keySet().associateWith { comparable(extras.get(it)) } } ?: emptyMap()

    /** Accounts as their numbers, customers as their account numbers, and so on. */
    private fun comparable(value: Any?): Any? = when (value) {
        is Account -> value.summary.id.acctNbr
        is Customer -> value.accountNumbers
        is PaymentExtension -> value.accountNumber
        is ConsumerReadMeterSummary -> "meter"
        is RoundUpSettings -> value.programName
        is Enum<*> -> value.name
        is Collection<*> -> value.map { comparable(it) }
        else -> value
    }

    @Test
    fun eachEntryStartsItsScreenWithTheExtrasAndRequestCodeItIsGiven() {
        val home = signedInHome()
        val goHome = Started("HomeActivity", -1)
        val customers = "coop.nisc.android.core.miscellaneousReceivableCustomerList" to listOf(listOf("MR-5001"))
        val all = "coop.nisc.android.core.AccountList" to listOf("100100", "100200")
        val extensions = "coop.nisc.android.core.paymentExtensions" to listOf("100100")
        val entries = listOf(
            "Billing" to UtilNavigationDrawer.MAKE_A_PAYMENT to Started("BillPayDashboardActivity", 100),
            "Billing" to UtilNavigationDrawer.PAY_PARTIAL to Started("SelectAccountForBillPayActivity", 100, mapOf(customers, all)),
            "Billing" to UtilNavigationDrawer.PAY_BY_CASH to Started("PayByCashActivity", -1, mapOf(customers, all)),
            "Billing" to UtilNavigationDrawer.AUTO_PAY to Started("SelectAccountForAutoPayActivity", 100, mapOf(customers, all)),
            "Billing" to UtilNavigationDrawer.BILL_HISTORY to Started("SelectAccountForBillHistoryActivity", -1, mapOf(customers, all)),
            "Billing" to UtilNavigationDrawer.PAYMENT_HISTORY to Started("SelectAccountForPaymentHistoryActivity", -1, mapOf(customers, all)),
            "Billing" to UtilNavigationDrawer.PREPAID_HISTORY to
                Started("PrepaidHistoryActivity", -1, mapOf("coop.nisc.android.core.Account" to "100200")),
            "Billing" to UtilNavigationDrawer.PAYMENT_EXTENSIONS to Started("SelectAccountForPaymentExtensionActivity", 121, mapOf(all, extensions)),
            "Billing" to UtilNavigationDrawer.ENTER_METER_READINGS to
                Started("EnterMeterReadingActivity", 137, mapOf(all, "ConsumerReadMeterData" to listOf("meter", "meter", "meter"))),
            // The out-of-service account still owes, so only round-up leaves it out.
            "Billing" to "Round It Up" to Started("SelectAccountForRoundUpActivity", -1, mapOf(
                "coop.nisc.android.core.AccountList" to listOf("100100"), "roundUpSettings" to "Round It Up", "eligibleAccounts" to listOf("BUDGET"))),
            "Billing" to "Budget Plan" to Started("SelectAccountForBudgetBillingActivity", -1),
            "Contact Us" to "Report Outage" to Started("ContactUsActivity", 0, mapOf("allAccountsInactive" to false)),
            "Contact Us" to UtilNavigationDrawer.TRACK_ISSUE_STATUS to Started("TrackIssueStatusActivity", 0),
            "Contact Us" to UtilNavigationDrawer.LOCATION to Started("MapLocationActivity", 0),
        )
        assertEquals(listOf("Home", "Billing", "Usage", "My Documents", "WiFi Devices", "Contact Us", "Settings"), home.groups())
        assertEquals(entries.filter { it.first.first == "Billing" }.map { it.first.second }, home.children("Billing"))
        assertEquals(listOf("Report Outage", "Track Issue Status", "Locations", "Chat With Us"), home.children("Contact Us"))
        for ((entry, screen) in entries) {
            assertEquals(entry.second, listOf(goHome, screen), home.tap(entry.first, entry.second))
        }
        val groups = listOf(
            "Home" to goHome,
            "Usage" to Started("SelectAccountForUsageActivity", 0),
            "My Documents" to Started("SelectDocumentTypeActivity", -1),
            "WiFi Devices" to Started("WIFICpeSelectActivity", 0),
            "Settings" to Started("SettingsActivity", 0, mapOf(all, extensions)),
        )
        for ((group, screen) in groups) {
            assertEquals(group, listOf(screen), home.tap(group))
        }
        // Chat opens the chat SDK's screen for the first account's customer.
        val shown = MessagingActivity.showCount
        assertEquals(listOf(goHome), home.tap("Contact Us", "Chat With Us"))
        assertEquals(shown + 1, MessagingActivity.showCount)
        assertEquals("Pat Member", Chat.providers()!!.profileProvider().visitorInfo!!.name)
    }

    @Test
    fun entriesTheConfigurationHidesAreAbsent() {
        val home = signedInHome(
            EVERY_ENTRY.replace(""""isEnabled": true""", """"isEnabled": false""").replace(""""showBillingHistory": true""", """"showBillingHistory": false""")
        )
        assertFalse(home.groups().contains(UtilNavigationDrawer.USAGE))
        assertFalse(home.children("Billing").contains(UtilNavigationDrawer.BILL_HISTORY))
        // Without contact-us options only chat is left under Contact Us.
        StandInSession.get(ConfigurationManager::class.java).clearContactTrackingOptions()
        NavigationDrawer(home, arrayListOf(), listOf(), arrayListOf(), null, StandInSession.get(ConfigurationManager::class.java),
            ActivityHelper(home), StandInSession.get(PreferenceManager::class.java))
        assertEquals(listOf("Chat With Us"), home.children("Contact Us"))
    }

    @Test
    fun withNothingToPayThePaymentEntriesAreGoneAndChatOpensWithoutAnAccount() {
        val home = signedInHome()
        fun drawer(accounts: ArrayList<Account>, customers: List<Customer>) = NavigationDrawer(home, accounts, customers, arrayListOf(),
            StandInSession.get(AccountRepository::class.java).consumerReadMeterSummaries, StandInSession.get(ConfigurationManager::class.java),
            ActivityHelper(home), StandInSession.get(PreferenceManager::class.java))

        // An account out of service that owes nothing, and invoices of 0.00.
        drawer(arrayListOf(Account(summary = AccountSummary(agreementStatus = 20))), listOf(Customer(listOf("MR-1"), BigDecimal("0.00"))))
        assertEquals(listOf(UtilNavigationDrawer.PAY_BY_CASH, UtilNavigationDrawer.BILL_HISTORY, UtilNavigationDrawer.PAYMENT_HISTORY,
            UtilNavigationDrawer.ENTER_METER_READINGS, "Round It Up", "Budget Plan"), home.children("Billing"))

        drawer(arrayListOf(), listOf())
        val shown = MessagingActivity.showCount
        home.tap("Contact Us", "Chat With Us")
        assertEquals(shown + 1, MessagingActivity.showCount)
    }

    @Test
    fun theHomeButtonOpensTheDrawer() {
        val home = signedInHome()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertTrue(home.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        // Robolectric draws no frames, so the drawer's slide is stepped as drawing would.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            drawer.computeScroll()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    private companion object {
        /** A configuration under which every drawer entry is offered. */
        const val EVERY_ENTRY = """{"availableSystems": ["CIS"], "systemVersions": {"CONSUMER": "8.1.2"},
            "gadgets": [{"name": "usageAnalysis", "isEnabled": true}],
            "settings": {"payBillSignUpRecurringCC": true, "showRecurringPayments": true, "showPaymentExtensions": true,
                "showPrepaidAccounts": true, "enterMeterReadingsEnabled": true, "showPayByCashScreen": true,
                "showPaymentHistory": true, "showBillingHistory": true, "showDocumentVaultImagesScreen": true,
                "showCustomerDocuments": true, "documentVaultImagesScreenTitle": "My Documents",
                "mobileRoundupSettings": {"programName": "Round It Up", "allowedEnrollmentAccountTypes": ["BUDGET"]},
                "showBudgetBillingScreen": true, "budgetBillingScreenTitle": "Budget Plan", "outageButtonLabel": "Report Outage",
                "chatType": "ZENDESK", "chatSiteId": "site-1", "chatButtonText": "Chat With Us",
                "serviceToIndustryMap": {"ELECTRIC": "ELECTRIC"}}}"""

    }
}
