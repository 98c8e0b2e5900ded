/*
 * Implements WIFISetupProvider over HTTP. Each method builds a SimpleResponseHandler for its
 * result type from the shared parser, then sends the request through a WIFIRestClient to a path
 * under the WIFI service base URL. The two logins use the client from restClientProvider, while
 * the subscriber and device calls use the @Secured client. Each request calls get() on its
 * Provider and re-reads the base URL, so a change to either applies to the next request.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.pojo.AccessToken
import coop.nisc.android.core.smarthubwifi.pojo.CachedDeviceFeatureSetInfo
import coop.nisc.android.core.smarthubwifi.pojo.DeviceConfiguration
import coop.nisc.android.core.smarthubwifi.pojo.MemberLoginPayload
import coop.nisc.android.core.smarthubwifi.pojo.NonMemberLoginPayload
import coop.nisc.android.core.smarthubwifi.pojo.PollableLiveUpdateActionResponse
import coop.nisc.android.core.smarthubwifi.pojo.SubscriberData
import coop.nisc.android.core.smarthubwifi.pojo.UpdateDeviceOptionsRequest
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient

import javax.inject.Inject
import javax.inject.Provider

@Mockable
class WIFIWebServiceSetupProvider @Inject constructor(
    private val restClientProvider: Provider<WIFIRestClient>,
    @Secured val securedRestClientProvider: Provider<WIFIRestClient>,
    private val parser: Parser,
    private val urlProvider: UrlProvider
) : WIFISetupProvider {

    /**
     * Both logins post to the same subscriber/login path and differ only in the payload type.
     */
    @Throws(DataProviderException::class)
    override fun nonMemberLogin(nonMemberLoginPayload: NonMemberLoginPayload): AccessToken {
        // The anonymous TypeToken subclass keeps the generic type AccessToken at runtime, so the
        // handler can parse the response body into it.
        val handler = SimpleResponseHandler(object : TypeToken<AccessToken>() {}, parser, null)
        // baseUrl is joined to the path with no separator, so a base of X/ yields
        // X/subscriber/login.
        return restClientProvider.get().post(
            "${baseUrl}subscriber/login", nonMemberLoginPayload, handler
        )
    }

    @Throws(DataProviderException::class)
    override fun memberLogin(memberLoginPayload: MemberLoginPayload): AccessToken {
        val handler = SimpleResponseHandler(object : TypeToken<AccessToken>() {}, parser, null)
        return restClientProvider.get().post(
            "${baseUrl}subscriber/login", memberLoginPayload, handler
        )
    }

    @Throws(DataProviderException::class)
    override fun getSubscribers(): SubscriberData {
        val handler = SimpleResponseHandler(object : TypeToken<SubscriberData>() {}, parser, null)
        return securedRestClientProvider.get().get(
            "${baseUrl}subscriber", handler
        )
    }

    @Throws(DataProviderException::class)
    override fun getCachedDeviceFeatureSet(cpeID: String): CachedDeviceFeatureSetInfo {
        val handler = SimpleResponseHandler(object : TypeToken<CachedDeviceFeatureSetInfo>() {}, parser, null)
        // cpeID is inserted straight into the path, so cpeID 42 gives deviceFeatureSet/cached/42.
        return securedRestClientProvider.get().get("${baseUrl}deviceFeatureSet/cached/$cpeID", handler)
    }

    @Throws(DataProviderException::class)
    override fun updateDeviceFeatureSet(
        cpeID: String,
        updateDeviceOptionsRequest: UpdateDeviceOptionsRequest
    ): PollableLiveUpdateActionResponse {
        val handler = SimpleResponseHandler(object : TypeToken<PollableLiveUpdateActionResponse>() {}, parser, null)
        // Unlike the logins, which hand the payload object to post, this call serializes the
        // request to a JSON string with a new Gson instance and passes that string to
        // postUpdateDeviceOptions.
        return securedRestClientProvider.get().postUpdateDeviceOptions(
            "${baseUrl}deviceFeatureSet/deviceOptions/$cpeID",
            Gson().toJson(updateDeviceOptionsRequest),
            handler
        )
    }

    @Throws(DataProviderException::class)
    override fun getDeviceConfiguration(cpeID: String): DeviceConfiguration {
        val handler = SimpleResponseHandler(object : TypeToken<DeviceConfiguration>() {}, parser, null)
        // cpeID sits before the last segment here, so cpeID 42 gives
        // deviceFeatureSet/42/configuration.
        return securedRestClientProvider.get().get(
            "${baseUrl}deviceFeatureSet/$cpeID/configuration",
            handler
        )
    }

    /**
     * This is a getter, so every request reads the current value from UrlProvider.
     */
    private val baseUrl: String
        get() = urlProvider.getWifiService()
}
