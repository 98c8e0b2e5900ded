package coop.nisc.android.core.model

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilAuth
import coop.nisc.android.core.util.UtilCrypto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginModelTest : WithStandIn() {

    /**
     * A getter, so every use reads the session's current member.
     */
    private val member get() = StandInSession.member

    private fun login(password: String) =
        StandInSession.get(LoginModel::class.java).login(AuthenticationRequest(member.username(), password), null)

    @Test
    fun aSignInIsStoredEncryptedAndLoadsTheCoopsDataThenTheStoredPasswordSignsInAgain() {
        StandInSession.selectCoop()
        val meters = StandInSession.get(NiscMobileRoomDatabase::class.java).meterDAO()
        // The meter is stored before login so that the later assertions can see the login's data
        // load give it a custom description and mark it net.
        meters.insertMeter(Meter(meterNumber = "N2001", externalBaseId = "EB2002"))

        assertEquals("SUCCESS", login(member.password()).status)
        val preferences = StandInSession.providerPreferences
        val password = preferences.getString("password", null)
        // The stored password is not the plain one, yet it decrypts back to it with a key built
        // from the username and current domain plus the stored salt.
        assertNotEquals(member.password(), password)
        val key = UtilAuth.generateKeyPassword(member.username(), StandInSession.get(ServiceProviderContext::class.java).currentDomain)
        assertEquals(member.password(), UtilCrypto.secureDecrypt(password, key, preferences.getString("passwordSalt", null)))
        val configurationManager = StandInSession.get(ConfigurationManager::class.java)
        assertEquals(listOf("CIS"), configurationManager.coopConfiguration.availableSystems)
        assertTrue(configurationManager.hasPermission("consumerReadMeterAccess"))
        assertEquals("Barn", StandInSession.get(UserProfileManager::class.java).userProfile.customMeterDescriptionMap["N2001"])
        assertTrue(meters.getMetersForExternalBaseIds(listOf("EB2002")).single().isNet())

        // Any non-empty password will do: the stored one is sent.
        assertEquals("SUCCESS", login("stored").status)
    }

    @Test
    fun aWrongPasswordGives404UntilTheCoopsLockoutLimitThenLockedOut40() {
        StandInSession.selectCoop()
        // Returns null when login succeeds, or the result code of the DataProviderException it
        // throws.
        fun failure(password: String) = try {
            login(password)
            null
        } catch (e: DataProviderException) {
            e.resultCode
        }
        // Three wrong tries give 404, 404 and then 40, the code once the co-op's lockout limit is
        // reached.
        assertEquals(listOf(404, 404, 40), List(3) { failure(member.password() + "x") })
        // A success starts the count again (for the other tests).
        assertEquals(null, failure(member.password()))
    }
}
