/*
 * Signs in, refreshes AccountRepository and opens TrackIssueStatusActivity, then reads every power
 * outage row. Each row is bound through the adapter's own createViewHolder and bindViewHolder
 * rather than by laying out the RecyclerView. A field that is not visible becomes null, so an
 * outage with no restore date has null in its last column.
 */
package coop.nisc.android.core.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.ui.adapter.PowerOutageAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackIssueStatusActivityTest : WithStandIn() {

    @Test
    fun eachOutageShowsItsNumberServiceAddressAndDates() {
        StandInSession.signIn()
        // The refresh runs before the activity is built, so the screen starts with the member's
        // accounts already stored.
        StandInSession.get(AccountRepository::class.java).refresh()
        val screen = Robolectric.buildActivity(TrackIssueStatusActivity::class.java).setup().get()
        StandInSession.idle()
        val list = screen.findViewById<RecyclerView>(R.id.power_outages)
        val adapter = list.adapter as PowerOutageAdapter
        val rows = (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }
            listOf(holder.referenceNumber, holder.account, holder.serviceAddress, holder.reportDate, holder.restoreDate)
                .map { row -> if (row.visibility == View.VISIBLE) row.findViewById<TextView>(R.id.value).text.toString() else null }
        }
        // The member's account 100100 had an outage on 03/04/25, restored that day, and has one open since 06/20/25.
        val address = "12 Elm Street\nLincoln, NE 68501"
        assertEquals(listOf(
            listOf("OUT-1001", "100100", address, "03/04/25", "03/04/25"),
            listOf("OUT-1002", "100100", address, "06/20/25", null)), rows)
    }
}
