/*
 * Drives LauncherActivity under Robolectric to check where the app sends a member. With no co-op
 * chosen, it opens ConfirmServiceProviderActivity, and confirming there leads to LoginActivity and
 * records the co-op. A signed-in member goes to HomeActivity until an INVALID_PASSWORD error sends
 * them back to login. nextScreen idles StandInSession before it reads the shadow's next started
 * activity, so a start posted by queued work is recorded first. launch builds a fresh launcher on
 * each call, so it sees whatever state the earlier steps left behind.
 */
package coop.nisc.android.core.ui.activity

import android.app.Activity
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.server.response.DataProviderException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest : WithStandIn() {

    /** The class of the screen the activity opened next. */
    private fun nextScreen(activity: Activity): String? {
        // Runs queued work first, so that a start posted after setup has reached the shadow.
        // Reading nextStartedActivity removes that intent, so a second read on the same activity
        // returns the next start or null.
        StandInSession.idle()
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    private fun launch() = nextScreen(Robolectric.buildActivity(LauncherActivity::class.java).setup().get())

    @Test
    fun withNoCoopTheConfiguredCoopIsConfirmedThenTheMemberLogsIn() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        StandInSession.idle()
        val confirmation = shadowOf(launcher).nextStartedActivity
        // This co-op detail from the server's data is what the confirm screen must show and what
        // ConfigurationManager must hold after confirming.
        val coop = StandInSession.server.data.coop().getAsJsonObject("detail")
        // The confirm screen is built from the exact intent the launcher started, so it gets
        // whatever extras the launcher put on it.
        val confirm = Robolectric.buildActivity(ConfirmServiceProviderActivity::class.java, confirmation).setup().get()
        assertEquals(coop.get("name").asString, confirm.requireViewById<TextView>(R.id.confirm_service_provider_name).text.toString())

        confirm.requireViewById<TextView>(R.id.confirm_service_provider_confirm).performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen(confirm))
        assertEquals(true, NiscMobileApplication.coopSelected())
        assertEquals(coop.get("domain").asString, StandInSession.get(ConfigurationManager::class.java).coopDetail.domain)
        // Once a co-op is selected, a new launch skips confirmation and goes straight to login.
        assertEquals(LoginActivity::class.java.name, launch())
    }

    @Test
    fun aSignedInMemberGoesHomeUntilTheServerRefusesTheSignIn() {
        StandInSession.signIn()
        assertEquals(HomeActivity::class.java.name, launch())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // A 500 error without the INVALID_PASSWORD code leaves the member on home, with nothing
        // started.
        home.maybeHandleException(DataProviderException("", 500))
        assertNull(nextScreen(home))

        // INVALID_PASSWORD sends home to login. After that, both a newly built home and a new
        // launch also go to login, so the sign-in is no longer honoured.
        home.maybeHandleException(DataProviderException("INVALID_PASSWORD", 404))
        assertEquals(LoginActivity::class.java.name, nextScreen(home))
        assertEquals(LoginActivity::class.java.name, nextScreen(Robolectric.buildActivity(HomeActivity::class.java).setup().get()))
        assertEquals(LoginActivity::class.java.name, launch())
    }
}
