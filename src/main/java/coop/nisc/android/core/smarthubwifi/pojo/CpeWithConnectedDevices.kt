package coop.nisc.android.core.smarthubwifi.pojo

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * A router with the devices connected to it.
 */
data class CpeWithConnectedDevices(
    @Embedded val cpe: Cpe?,
    @Relation(
        parentColumn = "cpe_id",
        entityColumn = "mac_address",
        associateBy = Junction(CpeAndConnectedDevice::class, parentColumn = "cpe_id", entityColumn = "mac_address")
    )
    val connectedDevices: List<ConnectedDevice>
)
