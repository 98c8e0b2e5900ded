package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.widget.ExpandableListView
import android.widget.ListView
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.model.NavigationDrawerGroupModel
import coop.nisc.android.core.pojo.utility.UsageFetchManager
import coop.nisc.android.core.util.UtilNavigationDrawer
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The way to the usage screens of the stand-in's member: signed in, on the home screen (which
 * downloads the accounts and then starts the usage fetch), the drawer's usage entry.
 */
object UsageScreens {

    /** Signs in, opens home, waits for the usage fetch and opens the drawer's usage entry. */
    fun openUsage(): SelectAccountForUsageActivity {
        StandInSession.signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil { StandInSession.get(UsageFetchManager::class.java).isUsageFetchComplete }
        val menu = home.findViewById<ExpandableListView>(R.id.navigationMenu)!!
        val usage = (0 until menu.expandableListAdapter.groupCount)
            .first { (menu.expandableListAdapter.getGroup(it) as NavigationDrawerGroupModel).iconName == UtilNavigationDrawer.USAGE }
        menu.performItemClick(menu, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(usage)), 0)
        return Robolectric.buildActivity(SelectAccountForUsageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    fun pick(select: SelectAccountForUsageActivity, row: Int) {
        val list = select.findViewById<ListView>(R.id.service_location_list)!!
        list.performItemClick(list, row, row.toLong())
    }

    /** The chart screen's intent as the usage entry's list starts it for the first location. */
    fun chartIntent(): Intent = openUsage().let { select ->
        pick(select, 0)
        shadowOf(select).nextStartedActivity
    }

    /** Runs the main looper until [condition] holds, while background work goes on. */
    fun waitUntil(condition: () -> Boolean) {
        repeat(1000) {
            StandInSession.idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("Timed out")
    }
}
