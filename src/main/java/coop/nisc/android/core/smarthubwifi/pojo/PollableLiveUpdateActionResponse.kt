package coop.nisc.android.core.smarthubwifi.pojo

/**
 * The WiFi service's answer to a change of device options, which it applies asynchronously.
 */
class PollableLiveUpdateActionResponse
