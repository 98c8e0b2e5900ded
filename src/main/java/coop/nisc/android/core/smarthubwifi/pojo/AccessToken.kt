package coop.nisc.android.core.smarthubwifi.pojo

/**
 * The WiFi service's answer to a login: the token its secured calls are sent with.
 */
data class AccessToken(val accessToken: String? = null)
