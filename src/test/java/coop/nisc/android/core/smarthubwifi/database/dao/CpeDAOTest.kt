/*
 * Writes two routers through CpeDAO, adds connected devices and router links with raw SQL, and
 * checks that the DAO reads a router back with only the devices linked to it. The database is the
 * app's Room instance for the Robolectric application, and tearDown calls TestStore.close after
 * the test.
 */
package coop.nisc.android.core.smarthubwifi.database.dao

import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase
import coop.nisc.android.core.database.impl.TestStore
import coop.nisc.android.core.smarthubwifi.pojo.Cpe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CpeDAOTest {

    @After
    fun tearDown() = TestStore.close()

    @Test
    fun aRouterIsReadBackWithTheDevicesLinkedToIt() {
        val database = NiscMobileRoomDatabase.getInstance(RuntimeEnvironment.getApplication())
        val dao = database.cpeDAO()
        // The second router sets only an id and a subscriber, so its other fields keep Cpe's
        // defaults.
        dao.insertCpes(listOf(
            Cpe().apply { cpeId = "CPE1"; name = "Living room"; subId = "S1"; stunEnable = true; sbiPort = 7547 },
            Cpe().apply { cpeId = "CPE2"; subId = "S2" }
        ))
        // Devices and their links come from the WiFi server's own tables; no DAO writes them.
        val sql = database.openHelper.writableDatabase
        // isPaused is bound as 1 here and must read back as true; the other flags are fixed in the
        // SQL text.
        sql.execSQL("INSERT INTO wifi_connected_devices (mac_address, hostName, active, deviceType, orderNum, hideDevice, isPaused) " +
            "VALUES (?, ?, 1, 3, 0, 0, ?)", arrayOf("AA:01", "phone", 1))
        sql.execSQL("INSERT INTO wifi_connected_devices (mac_address, hostName, active, deviceType, orderNum, hideDevice, isPaused) " +
            "VALUES (?, ?, 1, 3, 1, 0, ?)", arrayOf("AA:02", "tv", 0))
        // Each device is linked to one router, so CPE1 must return AA:01 and not AA:02.
        sql.execSQL("INSERT INTO wifi_cpe_and_connected_devices (cpe_id, mac_address) VALUES (?, ?)", arrayOf("CPE1", "AA:01"))
        sql.execSQL("INSERT INTO wifi_cpe_and_connected_devices (cpe_id, mac_address) VALUES (?, ?)", arrayOf("CPE2", "AA:02"))

        val router = dao.getCpeWithConnectedDevices("CPE1")!!
        assertEquals(listOf("Living room", true, 7547), listOf(router.cpe!!.name, router.cpe!!.stunEnable, router.cpe!!.sbiPort))
        val device = router.connectedDevices.single()
        assertEquals(listOf("AA:01", "phone", true), listOf(device.macAddr, device.hostName, device.isPaused))
        // The insert gives no value for leaseTime, so it stays null.
        assertNull(device.leaseTime)
        // An unknown router id yields null, not an empty router.
        assertNull(dao.getCpeWithConnectedDevices("CPE3"))
        // Lookup by subscriber id S2 finds only CPE2.
        assertEquals(listOf("CPE2"), dao.getCpeBySubscriber("S2").map { it.cpeId })
    }
}
