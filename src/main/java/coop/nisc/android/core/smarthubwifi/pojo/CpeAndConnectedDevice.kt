package coop.nisc.android.core.smarthubwifi.pojo

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Links a router to a device connected to it.
 */
@Entity(tableName = "wifi_cpe_and_connected_devices", primaryKeys = ["cpe_id", "mac_address"])
class CpeAndConnectedDevice(
    @ColumnInfo(name = "cpe_id") val cpeId: String,
    @ColumnInfo(name = "mac_address") val macAddress: String
)
