/*
 * Room entity for the wifi_connected_devices table. Each property is a column named after the
 * property, except macAddr, which is stored as mac_address. The CpeAndConnectedDevice junction
 * links devices to routers by that column.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A device connected to a member's WiFi router, keyed by its MAC address.
 */
@Entity(tableName = "wifi_connected_devices")
class ConnectedDevice {
    /**
     * Nullable properties store NULL when they are unset. The non-null ones (active, deviceType,
     * orderNum, hideDevice, isPaused) default to false or 0.
     */
    var instanceId: String? = null
    var active: Boolean = false
    var ipAddr: String? = null
    var addrSource: String? = null
    var interfaceType: String? = null

    /**
     * This is the primary key, so two devices with the same MAC address share one row.
     * CpeWithConnectedDevices matches the junction's mac_address against it.
     */
    @PrimaryKey
    @ColumnInfo(name = "mac_address")
    var macAddr: String = ""
    var apMacAddr: String? = null
    var lanCpeId: String? = null
    var vendor: String? = null
    var hostName: String? = null
    var leaseTime: Long? = null
    var nickName: String? = null
    var deviceType: Int = 0
    var typeSetByUser: Boolean? = null
    var orderNum: Int = 0
    var hideDevice: Boolean = false
    var isPaused: Boolean = false
    var downlinkRate: String? = null
    var uplinkRate: String? = null
    var signalStrength: String? = null
    var band: String? = null
    var standard: String? = null
    var channel: Int? = null
    var autoChannel: Boolean? = null
    var maxRate: String? = null
    var reservedIp: Boolean? = null
    var bytesReceived: Long? = null
    var bytesSent: Long? = null
    var packetsDropped: Int? = null
    var packetsRetransmitted: Int? = null
    var lastUpdateMs: Long? = null
    var createTimeMs: Long? = null
}
