/*
 * Keeps the WIFI access token fresh with a scheduled job that logs in again using the stored oauth
 * token and saves the returned wifi token in provider preferences. createJob must run first: it
 * fills the companion fields that onStartJob reads and then schedules job ID 10. On API 24 and
 * later the job runs once after a minimum latency and schedules itself again after each successful
 * login, while older versions use a periodic job. A failed login cancels job 10, which stops
 * refreshes until createJob runs again.
 */
package coop.nisc.android.core.smarthubwifi.server.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.util.Log

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.smarthubwifi.pojo.MemberLoginPayload
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WIFILoginRefreshService : JobService() {

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        // Runs on the IO dispatcher because memberLogin blocks on the network, and onStartJob is
        // called on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // A missing preference becomes an empty string, and that empty string is still
                // sent as the login payload.
                val oauthToken = preferenceManager.getProviderPreferences().getString(
                    "oauthToken", ""
                )
                    ?: ""
                val memberLoginPayload = MemberLoginPayload(oauthToken)
                val accessToken = wifiSetupProvider.memberLogin(memberLoginPayload)
                // apply() writes asynchronously, and a null accessToken is stored as an empty
                // string.
                preferenceManager.getProviderPreferences().edit()
                    .putString("wifiToken", accessToken.accessToken ?: "").apply()
                // Passing false asks for no retry. On N and later, the next run comes from the new
                // one-shot job scheduled just below.
                jobFinished(jobParameters, false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    createPostNougatJob(applicationContext)
                }
            } catch (e: Exception) {
                Log.e(
                    WIFILoginRefreshService::class.java.simpleName,
                    "Wifi token refresh failed"
                )
                // Cancelling ID 10 removes the pending job, so no later refresh runs.
                cancelJob()
            }
        }
        // The login goes on in the coroutine, which finishes or cancels the job.
        return true
    }

    override fun onStopJob(jobParameters: JobParameters): Boolean {
        // Returning false means the system does not reschedule a stopped job, and the coroutine
        // launched in onStartJob is not cancelled here.
        return false
    }

    companion object {

        /**
         * The value is in milliseconds, as JobInfo expects: 3,587,000 ms is 59 minutes 47 seconds.
         */
        val DEFAULT_REFRESH_TIME = 3587000L

        private lateinit var wifiSetupProvider: WIFISetupProvider

        private lateinit var preferenceManager: PreferenceManager

        /**
         * Stays null until createJob runs, and until then every call through ?. does nothing.
         */
        private var jobScheduler: JobScheduler? = null

        fun createJob(applicationContext: Context) {
            jobScheduler =
                applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

            val injector = SmartHubToothpick.getInjector()
            wifiSetupProvider = injector.getInstance(WIFISetupProvider::class.java)
            preferenceManager = injector.getInstance(PreferenceManager::class.java)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                createPostNougatJob(applicationContext)
            } else {
                createPreNougatJob(applicationContext)
            }
        }

        /**
         * Builds a periodic job that repeats once per DEFAULT_REFRESH_TIME, with the system
         * choosing the exact moment within each period.
         */
        private fun createPreNougatJob(applicationContext: Context) {
            val componentName = ComponentName(applicationContext, WIFILoginRefreshService::class.java)
            val jobInfo = JobInfo.Builder(10, componentName)
                .setPeriodic(DEFAULT_REFRESH_TIME).build()
            jobScheduler?.schedule(jobInfo)
        }

        /**
         * Scheduling ID 10 replaces any pending job with that ID, so rescheduling from onStartJob
         * does not stack jobs.
         */
        private fun createPostNougatJob(applicationContext: Context) {
            val serviceComponent = ComponentName(applicationContext, WIFILoginRefreshService::class.java)
            val jobInfo =
                JobInfo.Builder(10, serviceComponent).setMinimumLatency(DEFAULT_REFRESH_TIME).build()
            jobScheduler?.schedule(jobInfo)
        }

        fun cancelJob() {
            jobScheduler?.cancel(10)
        }
    }
}
