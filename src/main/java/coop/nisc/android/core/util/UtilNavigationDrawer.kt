package coop.nisc.android.core.util

import android.app.Activity
import android.content.Intent
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.activity.TrackIssueStatusActivity

/**
 * The navigation drawer's entries: each constant is the text shown for it. BILL_AND_PAY and
 * CONTACT_US equal the titles of HomeGadgets.BILLING_GADGET and CONTACT_US_GADGET.
 */
class UtilNavigationDrawer {

    companion object {
        const val HOME = "Home"
        const val BILL_AND_PAY = "Billing"
        const val USAGE = "Usage"
        const val DOCUMENTS = "Documents"
        const val SMARTHUB_WIFI = "WiFi Devices"
        const val CONTACT_US = "Contact Us"
        const val SETTINGS = "Settings"

        const val MAKE_A_PAYMENT = "Make a Payment"
        const val PAY_PARTIAL = "Pay Partial Amount"
        const val PAY_BY_CASH = "Pay by Cash"
        const val AUTO_PAY = "Auto Pay"
        const val BILL_HISTORY = "Bill History"
        const val PAYMENT_HISTORY = "Payment History"
        const val PREPAID_HISTORY = "Prepaid History"
        const val PAYMENT_EXTENSIONS = "Payment Extensions"
        const val ENTER_METER_READINGS = "Enter Meter Readings"
        const val ROUND_UP = "Round Up"
        const val BUDGET_BILLING = "Budget Billing"

        const val REPORT_AN_ISSUE = "Report an Issue"
        const val TRACK_ISSUE_STATUS = "Track Issue Status"
        const val LOCATION = "Locations"
        const val LIVE_CHAT = "Live Chat"

        /**
         * Every billing entry, in menu order; the drawer removes those the settings, permissions
         * and accounts rule out. Round-up comes only with the co-op's round-up settings, titled
         * with its program name, and budget billing only when its screen is shown.
         */
        fun getBillPayOptions(coopSettings: CoopSettings, accounts: ArrayList<Account>): MutableList<String> {
            val options = mutableListOf(
                MAKE_A_PAYMENT, PAY_PARTIAL, PAY_BY_CASH, AUTO_PAY, BILL_HISTORY, PAYMENT_HISTORY,
                PREPAID_HISTORY, PAYMENT_EXTENSIONS, ENTER_METER_READINGS,
            )
            val roundUpSettings = coopSettings.mobileRoundupSettings
            if (roundUpSettings != null) {
                options.add(if (UtilString.isNullOrEmpty(roundUpSettings.programName)) ROUND_UP else roundUpSettings.programName)
            }
            if (coopSettings.showBudgetBillingScreen() == true) {
                options.add(coopSettings.budgetBillingScreenTitle ?: BUDGET_BILLING)
            }
            return options
        }

        /**
         * Every contact-us entry, in menu order; the drawer removes those the co-op's contact-us
         * options rule out.
         */
        fun getContactUsOptions(reportAnIssueText: String): MutableList<String> {
            return mutableListOf(reportAnIssueText, TRACK_ISSUE_STATUS, LOCATION)
        }

        /**
         * The screen that tracks the member's reported issues.
         */
        fun getIntentToLaunchForTrackIssue(options: CoopContactUsOptions?, activity: Activity): Intent {
            return Intent(activity, TrackIssueStatusActivity::class.java)
        }
    }
}
