package coop.nisc.android.core.smarthubwifi.pojo

/**
 * The WiFi service's subscriber record of the signed-in member.
 */
class SubscriberData
