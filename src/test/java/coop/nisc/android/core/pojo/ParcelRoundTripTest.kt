/*
 * Writes Parcelable models, built directly or from JSON by Gson, into an Android Parcel and reads
 * them back with their CREATOR. The tests check that fields, nested objects, lists, enums and
 * nulls come through unchanged. roundTrip also checks that reading consumes exactly the bytes that
 * were written, so a field written but not read, or read but not written, fails the test.
 */
package coop.nisc.android.core.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.pojo.outage.PowerOutage
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.pojo.utility.CoopSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ParcelRoundTripTest {

    /** The application of this test opened the dependency scope and databases: the next test's starts afresh. */
    @After
    fun reset() = StandInSession.reset()

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinds the parcel; without this, createFromParcel would start reading after the written
        // data.
        parcel.setDataPosition(0)
        val copy = creator.createFromParcel(parcel)
        // A mismatch means writeToParcel and the creator disagree on how many fields there are or
        // in what order they come.
        assertEquals("every written value is read back", parcel.dataSize(), parcel.dataPosition())
        // Recycles the parcel only after the copy is fully read, handing it back to the parcel
        // pool.
        parcel.recycle()
        return copy
    }

    @Test
    fun coopSettingsFromJsonSurviveAParcel() {
        val settings = Gson().fromJson(
            """{"convenienceFee": 2.50, "showBillingHistory": true, "chatType": "ZENDESK",
               "paymentReminderDefaultDays": 3, "mobileRoundupSettings": {"programName": "Round Up",
               "allowedEnrollmentAccountTypes": ["PREPAID"]}, "defaultBudgetProgram": "FIXED"}""",
            CoopSettings::class.java
        )
        val copy = roundTrip(settings, CoopSettings.CREATOR)
        // BigDecimal equality counts scale, so 2.50 must keep its two decimal places through the
        // parcel.
        assertEquals(BigDecimal("2.50"), copy.convenienceFee)
        assertEquals(true, copy.showBillingHistory)
        assertEquals("ZENDESK", copy.chatType)
        assertEquals(3, copy.paymentReminderDefaultDays)
        assertEquals("Round Up", copy.mobileRoundupSettings.programName)
        assertEquals(listOf("PREPAID"), copy.mobileRoundupSettings.allowedEnrollmentAccountTypes)
        // defaultBudgetProgram comes back as an enum whose name matches the JSON string.
        assertEquals("FIXED", copy.defaultBudgetProgram.name)
        // Settings never given a reminder default keep it unset.
        assertNull(roundTrip(CoopSettings(), CoopSettings.CREATOR).paymentReminderDefaultDays)
    }

    @Test
    fun coopDetailFromJsonSurvivesAParcel() {
        val detail = Gson().fromJson(
            """{"domain": "demo", "name": "Demo Electric", "minVersion": 7, "availableSystems": ["CIS", "SIS"],
               "addressList": [{"address1": "1 Main St", "city": "Town"}], "smarthubWifiEnabled": true,
               "registrationInformation": {"failedLoginLockoutLimit": 3}}""",
            CoopDetail::class.java
        )
        val copy = roundTrip(detail, CoopDetail.CREATOR)
        assertEquals("Demo Electric", copy.name)
        assertEquals(7, copy.minVersion)
        // actualVersion is absent from the JSON and is still null after the round trip.
        assertNull(copy.actualVersion)
        assertTrue(copy.isUtilityAndTelecom)
        assertEquals("Town", copy.addressList[0].city)
        assertEquals(true, copy.smarthubWifiEnabled)
        // The JSON key registrationInformation is read into registrationParameters.
        assertEquals(3, copy.registrationParameters.failedLoginLockoutLimit)
    }

    @Test
    fun powerOutageKeepsAnOpenRestoreTime() {
        // timeOn is null for an outage that is not yet restored, and the meter numbers form a set.
        val outage = PowerOutage(account = "100", timeOff = 5, timeOn = null, meterNumbers = linkedSetOf("M1", "M2"))
        val copy = roundTrip(outage, PowerOutage.CREATOR)
        assertNull(copy.timeOn)
        assertEquals(setOf("M1", "M2"), copy.meterNumbers)
    }
}
