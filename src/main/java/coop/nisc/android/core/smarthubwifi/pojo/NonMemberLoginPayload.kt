package coop.nisc.android.core.smarthubwifi.pojo

/**
 * A login to the WiFi service for someone who is not a signed-in member.
 */
class NonMemberLoginPayload
