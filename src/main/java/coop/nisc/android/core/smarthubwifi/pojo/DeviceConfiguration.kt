package coop.nisc.android.core.smarthubwifi.pojo

/**
 * A WiFi device's configuration.
 */
class DeviceConfiguration
