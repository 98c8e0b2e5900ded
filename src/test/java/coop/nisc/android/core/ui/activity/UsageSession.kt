package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import coop.nisc.android.core.R
import coop.nisc.android.core.database.impl.TestStore
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.Scopes
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.ConfigurationManagerImpl
import coop.nisc.android.core.pojo.utility.UsageFetchManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.preference.ProviderPreferenceKeys
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.provider.CoopConfigurationProvider
import coop.nisc.android.core.standin.server.CoopServerStandIn
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import java.util.Base64

/**
 * The stand-in's member signed in with their accounts downloaded and the usage fetch done, as the
 * usage screens expect.
 */
class UsageSession(val server: CoopServerStandIn) {

    val user = server.data.users().first { it.username() == "member@example.com" }
    val scope: Scope

    init {
        System.setProperty(UrlProvider.BASE_URL_PROPERTY, server.baseUrl)
        Toothpick.openScope(Scopes.ROOT).installTestModules(object : Module() {
            init {
                bind(RestClient::class.java).withName(Secured::class.java).toInstance(RestClient {
                    "Basic " + Base64.getEncoder().encodeToString("${user.username()}:${user.password()}".toByteArray())
                })
                // Until the sign-in loads it from the stand-in, the configuration is given below.
                bind(CoopConfigurationProvider::class.java).toInstance(object : CoopConfigurationProvider {
                    override fun getCoopConfigurationJson(domain: String) = throw UnsupportedOperationException()
                    override fun getCoopDetail(domain: String) = throw UnsupportedOperationException()
                    override fun getUserPermissions() = throw UnsupportedOperationException()
                })
                // The rate schedules that may view demand are a transient field of CoopSettings,
                // which the configuration's JSON does not fill; they are given here.
                bind(ConfigurationManager::class.java).toProviderInstance {
                    val kept = Toothpick.openScope(Scopes.ROOT).getInstance(ConfigurationManagerImpl::class.java)
                    object : ConfigurationManager by kept {
                        override fun getCoopConfiguration() =
                            kept.coopConfiguration?.apply { settings.rateSchedulesThatMayViewDemandUsageList = listOf(DEMAND_SCHEDULE) }
                    }
                }
            }
        })
        scope = TestStore.openRootScope()
        scope.getInstance(ConfigurationManager::class.java).initCoopConfiguration(CONFIGURATION, false)
        scope.getInstance(PreferenceManager::class.java).providerPreferences.edit()
            .putString(ProviderPreferenceKeys.COOP_DETAIL_JSON, "{}").commit()
        scope.getInstance(AccountRepository::class.java).refresh()
        val usageFetch = scope.getInstance(UsageFetchManager::class.java)
        usageFetch.startUsageFetch(false)
        waitUntil { usageFetch.isUsageFetchComplete }
    }

    /** Opens the location list and picks row [row]; returns the list screen. */
    fun pick(row: Int): SelectAccountForUsageActivity {
        val select = Robolectric.buildActivity(SelectAccountForUsageActivity::class.java).setup().get()
        val list = select.findViewById<ListView>(R.id.service_location_list)
        list.performItemClick(list, row, row.toLong())
        return select
    }

    /** The chart screen's intent as the list starts it for the first location. */
    fun chartIntent(): Intent = shadowOf(pick(0)).nextStartedActivity

    companion object {
        const val DEMAND_SCHEDULE = "DEMAND"

        const val CONFIGURATION = """{"availableSystems": ["CIS"], "weatherEnabled": true,
            "gadgets": [{"name": "usageAnalysis", "isEnabled": true}], "settings": {"includeCostOnGraph": true}}"""

        /** Runs the main looper until [condition] holds, while background work goes on. */
        fun waitUntil(condition: () -> Boolean) {
            repeat(1000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(10)
            }
            fail("Timed out")
        }
    }
}
