/*
 * Declares the calls the app makes to the WIFI service: two logins that each return an
 * AccessToken, reads of subscriber data and of per-device feature sets and configuration, and an
 * update of a device's options. Every call can throw DataProviderException.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.pojo.AccessToken
import coop.nisc.android.core.smarthubwifi.pojo.CachedDeviceFeatureSetInfo
import coop.nisc.android.core.smarthubwifi.pojo.DeviceConfiguration
import coop.nisc.android.core.smarthubwifi.pojo.MemberLoginPayload
import coop.nisc.android.core.smarthubwifi.pojo.NonMemberLoginPayload
import coop.nisc.android.core.smarthubwifi.pojo.PollableLiveUpdateActionResponse
import coop.nisc.android.core.smarthubwifi.pojo.SubscriberData
import coop.nisc.android.core.smarthubwifi.pojo.UpdateDeviceOptionsRequest

interface WIFISetupProvider {
    /**
     * Logs in with a non-member payload and returns an AccessToken, the same result type as
     * memberLogin.
     */
    @Throws(DataProviderException::class)
    fun nonMemberLogin(nonMemberLoginPayload: NonMemberLoginPayload): AccessToken

    /**
     * Performs login with the WIFI server and returns its access token.
     *
     * @param memberLoginPayload Payload to use for login
     */
    @Throws(DataProviderException::class)
    fun memberLogin(memberLoginPayload: MemberLoginPayload): AccessToken

    /**
     * Takes no arguments, so the caller is identified by whatever credentials the implementation
     * attaches.
     */
    @Throws(DataProviderException::class)
    fun getSubscribers(): SubscriberData

    /**
     * cpeID selects the device whose cached feature set is read.
     */
    @Throws(DataProviderException::class)
    fun getCachedDeviceFeatureSet(cpeID: String): CachedDeviceFeatureSetInfo

    /**
     * Sends new options for the device cpeID and returns a PollableLiveUpdateActionResponse, not
     * the updated settings.
     */
    @Throws(DataProviderException::class)
    fun updateDeviceFeatureSet(
        cpeID: String,
        updateDeviceOptionsRequest: UpdateDeviceOptionsRequest
    ): PollableLiveUpdateActionResponse

    @Throws(DataProviderException::class)
    fun getDeviceConfiguration(cpeID: String): DeviceConfiguration
}
