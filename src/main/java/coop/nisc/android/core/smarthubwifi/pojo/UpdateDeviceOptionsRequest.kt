package coop.nisc.android.core.smarthubwifi.pojo

/**
 * A change of a WiFi device's options.
 */
class UpdateDeviceOptionsRequest
