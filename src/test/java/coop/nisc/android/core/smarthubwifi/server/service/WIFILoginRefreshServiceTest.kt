/*
 * Signs in through StandInSession to a coop with WiFi management and checks what sign-in leaves
 * behind. That means both tokens in the provider preferences, the first subscriber's routers in
 * the database, the manageable-devices flag set and a pending job with id 10. It then starts
 * WIFILoginRefreshService for that job and waits for it to finish, expecting a new WiFi token and
 * no reschedule.
 */
package coop.nisc.android.core.smarthubwifi.server.service

import android.app.job.JobParameters
import android.app.job.JobScheduler
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase
import coop.nisc.android.core.preference.ProviderPreferenceKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WIFILoginRefreshServiceTest : WithStandIn() {

    @Test
    fun aWifiCoopsSignInStoresTheTokensAndRoutersAndTheJobRefreshesTheWifiToken() {
        StandInSession.signIn()
        val preferences = StandInSession.providerPreferences
        assertNotEquals("", preferences.getString("oauthToken", ""))
        val wifiToken = preferences.getString("wifiToken", "")
        assertNotEquals("", wifiToken)
        // Router ids of the first WiFi subscriber in the server data, in the server's order, which
        // the database must match.
        val routers = StandInSession.server.data.wifiSubscribers[0].asJsonObject.getAsJsonArray("cpes").map { it.asJsonObject["cpeId"].asString }
        assertEquals(routers, StandInSession.get(NiscMobileRoomDatabase::class.java).cpeDAO().getAllCpes().map { it.cpeId })
        assertTrue(preferences.getBoolean(ProviderPreferenceKeys.WIFI_MANAGEABLE_DEVICES, false))
        assertNotNull(RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java)!!.getPendingJob(10))

        val service = Robolectric.setupService(WIFILoginRefreshService::class.java)
        // The refresh runs in a coroutine of its own, so the job is still working when it starts.
        assertTrue(service.onStartJob(JobParameters(null, null, 10, null, null, null, 0, false, false, false, null, null, null)))
        // Polls up to 100 times at 50 ms, about five seconds, for the coroutine to finish the job.
        for (i in 1..100) {
            if (shadowOf(service).isJobFinished) break
            Thread.sleep(50)
        }
        assertNotEquals(wifiToken, preferences.getString("wifiToken", ""))
        // Done, and not to be retried: the next refresh is scheduled as a new job.
        assertTrue(shadowOf(service).isJobFinished)
        assertFalse(shadowOf(service).isRescheduleNeeded)
    }
}
