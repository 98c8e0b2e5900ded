package coop.nisc.android.core.smarthubwifi.pojo

/**
 * A member's login to the WiFi service, with the OAuth token the co-op's server gave at sign-in.
 */
data class MemberLoginPayload(val authorizationToken: String)
