/*
 * Drives ConfigurationManagerImpl with a fake CoopConfigurationProvider to show that
 * configuration, detail and permissions are kept separately for each current domain of
 * ServiceProviderContext. It also shows that a configuration is downloaded only when none is held
 * or when a download is forced. The fake records every domain whose configuration JSON is fetched
 * and turns weather on only for north, so the assertions can tell which co-op's configuration is
 * in view.
 */
package coop.nisc.android.core.pojo.utility

import com.google.gson.Gson
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.CoopConfigurationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigurationManagerImplTest {

    /** The application of this test opened the dependency scope and databases: the next test's starts afresh. */
    @After
    fun reset() = StandInSession.reset()

    private val app = RuntimeEnvironment.getApplication()
    private val serviceProviderContext = ServiceProviderContext(app)
    private val preferenceManager = PreferenceManager(app, serviceProviderContext)
    private val downloads = mutableListOf<String>()

    /** Answers for the domain it is asked about, as the co-op's server would. */
    private val server = object : CoopConfigurationProvider {
        override fun getCoopConfigurationJson(domain: String): String {
            downloads += domain
            // Weather is on only for north, which lets the assertions tell the two domains'
            // configurations apart.
            return """{"availableSystems": ["CIS"], "weatherEnabled": ${domain == "north"}, "settings": {}}"""
        }

        override fun getCoopDetail(domain: String) = CoopDetail().apply { this.domain = domain; name = "Co-op $domain" }

        override fun getUserPermissions() = listOf("consumerReadMeterAccess")
        override fun getContactTrackingOptionsJson() = "{}"
    }

    private val manager = ConfigurationManagerImpl(preferenceManager, serviceProviderContext, server, Gson())

    @Test
    fun eachCoopKeepsItsOwnConfigurationDetailAndPermissionsAndDownloadsOnlyWhenNeeded() {
        serviceProviderContext.setCurrent("north")
        manager.initCoopConfiguration(false)
        // The second call with false finds north's configuration already held and downloads
        // nothing, so north appears once in downloads.
        manager.initCoopConfiguration(false)
        manager.initCoopDetail()
        manager.initUserPermissions()

        serviceProviderContext.setCurrent("south")
        // After switching to south, none of north's configuration, detail or permissions is
        // visible.
        assertNull(manager.coopConfiguration)
        assertNull(manager.coopDetail)
        assertFalse(manager.hasPermission("consumerReadMeterAccess"))
        manager.initCoopConfiguration(false)
        assertFalse(manager.coopConfiguration.isWeatherEnabled)

        // Switching back finds north's values again without a new download.
        serviceProviderContext.setCurrent("north")
        assertTrue(manager.coopConfiguration.isWeatherEnabled)
        assertEquals(listOf("CIS"), manager.coopConfiguration.availableSystems)
        assertEquals("Co-op north", manager.coopDetail.name)
        assertTrue(manager.hasPermission("consumerReadMeterAccess"))
        assertEquals(listOf("north", "south"), downloads)

        // true forces a new download of north even though it is held, as the third entry in
        // downloads shows; clearing then drops the configuration for the current domain.
        manager.initCoopConfiguration(true)
        manager.clearCoopConfiguration()
        assertNull(manager.coopConfiguration)
        assertEquals(listOf("north", "south", "north"), downloads)
    }
}
