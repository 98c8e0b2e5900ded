package coop.nisc.android.core.smarthubwifi.model

import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.preference.ProviderPreferenceKeys
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Keeps the member's WiFi routers, as the WiFi service lists them, in the database.
 */
class SubscriberRetrievalModel @Inject constructor(
    private val wifiSetupProvider: WIFISetupProvider,
    private val databaseProvider: Provider<NiscMobileRoomDatabase>,
    private val preferenceManager: PreferenceManager
) {

    /**
     * Blocks on the download, so it must run off the main thread. The stored routers are replaced,
     * and the member has manageable devices (the drawer's WiFi entry) when there is a router.
     */
    @Throws(DataProviderException::class)
    fun initSubscribers() {
        val cpes = wifiSetupProvider.getSubscribers().cpes
        val cpeDAO = databaseProvider.get().cpeDAO()
        cpeDAO.clear()
        cpeDAO.insertCpes(cpes)
        preferenceManager.providerPreferences.edit()
            .putBoolean(ProviderPreferenceKeys.WIFI_MANAGEABLE_DEVICES, cpes.isNotEmpty()).apply()
    }
}
