package coop.nisc.android.core.smarthubwifi.pojo

/**
 * The features of a WiFi device as the WiFi service last cached them.
 */
class CachedDeviceFeatureSetInfo
