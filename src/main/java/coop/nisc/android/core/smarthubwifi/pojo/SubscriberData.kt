package coop.nisc.android.core.smarthubwifi.pojo

/**
 * The WiFi service's subscriber record of the signed-in member, with the member's routers.
 */
class SubscriberData(val cpes: List<Cpe> = emptyList())
