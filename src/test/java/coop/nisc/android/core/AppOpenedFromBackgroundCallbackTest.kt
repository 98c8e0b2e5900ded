/*
 * Checks that a signed-in home screen, once stopped and restarted, downloads the co-op
 * configuration again and has job 10 pending again. A pause and resume alone comes first.
 */
package coop.nisc.android.core

import android.app.job.JobScheduler
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.ui.activity.HomeActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppOpenedFromBackgroundCallbackTest : WithStandIn() {

    @Test
    fun backFromTheBackgroundTheConfigurationIsDownloadedAgainAndTheWifiJobRestarts() {
        StandInSession.signIn()
        val jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java)!!
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // A dialog over the screen pauses and resumes it without stopping it.
        home.pause().resume()
        home.pause().stop()
        // Job 10 is absent once the screen is stopped, so its later presence shows the restart
        // scheduled it.
        assertNull(jobs.getPendingJob(10))

        val configurationManager = StandInSession.get(ConfigurationManager::class.java)
        // Clearing the configuration first means the non-null check below proves a new download.
        configurationManager.clearCoopConfiguration()
        home.restart().start().resume()
        // Delivers posted main-thread results before the assertions.
        StandInSession.idle()
        assertNotNull(configurationManager.coopConfiguration)
        assertNotNull(jobs.getPendingJob(10))
    }
}
