/*
 * Checks that a password encrypted with UtilCrypto.secureEncrypt comes back unchanged from
 * secureDecrypt with the same key and salt. The key comes from UtilAuth.generateKeyPassword for a
 * user and domain, and the salt from getSalt. Changing just one of the user, the domain or the
 * salt must make decryption throw a GeneralSecurityException.
 */
package coop.nisc.android.core.util

import coop.nisc.android.core.StandInSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.GeneralSecurityException

@RunWith(RobolectricTestRunner::class)
class UtilCryptoTest {

    /** The application of this test opened the dependency scope and databases: the next test's starts afresh. */
    @After
    fun reset() = StandInSession.reset()

    @Test
    fun passwordDecryptsOnlyWithTheKeyOfItsUserAndDomainAndItsSalt() {
        val salt = UtilCrypto.getSalt()
        val key = UtilAuth.generateKeyPassword("member", "example-coop")
        val encrypted = UtilCrypto.secureEncrypt("s3cret!", key, salt)

        assertNotEquals("s3cret!", encrypted)
        assertEquals("s3cret!", UtilCrypto.secureDecrypt(encrypted, key, salt))
        // Each pair changes exactly one input; the last relies on two getSalt calls giving
        // different salts.
        for ((otherKey, otherSalt) in listOf(
            UtilAuth.generateKeyPassword("member", "other-coop") to salt,
            UtilAuth.generateKeyPassword("other", "example-coop") to salt,
            key to UtilCrypto.getSalt()
        )) {
            // fail throws an AssertionError, not a GeneralSecurityException, so the catch below
            // does not swallow it.
            try {
                UtilCrypto.secureDecrypt(encrypted, otherKey, otherSalt)
                fail("decrypted with $otherKey and another salt or key")
            } catch (expected: GeneralSecurityException) {
            }
        }
    }
}
