/*
 * Opens BillHistoryActivity for account 100100 after signing in and refreshing accounts. It checks
 * each row of the bill list for its date, its amount, and whether the view-bill and adjustments
 * actions show. Clicking view bill must start an activity for that bill's PDF URI. Clicking
 * adjustments must open the adjustment dialog listing each fee and the total. StandInSession.idle
 * runs after setup and after the click so pending work finishes before the views are read.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.util.FragmentTags
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillHistoryActivityTest : WithStandIn() {

    @Test
    fun eachBillShowsItsDateAmountAndTheActionsItHas() {
        StandInSession.signIn()
        StandInSession.get(AccountRepository::class.java).refresh()
        val account = StandInSession.get(AccountRepository::class.java).getAccounts("100100")[0]
        // The account is passed in as an extra under this key.
        val intent = Intent(RuntimeEnvironment.getApplication(), BillHistoryActivity::class.java).putExtra("coop.nisc.android.core.Account", account)
        val screen = Robolectric.buildActivity(BillHistoryActivity::class.java, intent).setup().get()
        StandInSession.idle()
        // Rows are read in view order, newest bill first.
        val bills = screen.findViewById<ViewGroup>(R.id.bill_history).children.toList()
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
        assertEquals(listOf(
            listOf("05/15/2025", "$84.20", true, false),
            listOf("04/15/2025", "$91.75", true, true),
            // No PDF of this bill.
            listOf("03/15/2025", "$102.10", false, false)),
            bills.map { listOf(it.text(R.id.bill_date), it.text(R.id.bill_amount), it.shows(R.id.view_bill), it.shows(R.id.adjustments)) })

        bills[0].findViewById<View>(R.id.view_bill).performClick()
        // The URI of the started activity must be the PDF of the first, newest bill.
        assertEquals(Uri.parse("https://bills.example.com/100100/2025-05.pdf"), shadowOf(screen).nextStartedActivity.data)
        bills[1].findViewById<View>(R.id.adjustments).performClick()
        StandInSession.idle()
        // The dialog is found by its fragment tag; its message puts each adjustment and the total
        // on separate lines.
        val dialog = (screen.supportFragmentManager.findFragmentByTag(FragmentTags.BILL_HISTORY_ADJUSTMENT) as DialogFragment).dialog!!
        assertEquals("Late fee: $10.00\nMeter test fee: $2.50\nTotal: $12.50", dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
