/*
 * secureEncrypt and secureDecrypt both build their cipher through getCipher, which derives the AES
 * key from the key password and salt on every call. The same key password and Base64 salt must
 * therefore be given to both, and getSalt supplies a salt to store beside the cipher text. The
 * salt and each IV come from randomBytes, which draws from one shared SecureRandom.
 */
package coop.nisc.android.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM encryption with a key derived (PBKDF2) from a key password and a salt. The cipher text
 * is Base64 of the random IV followed by the encrypted bytes; a wrong key or salt fails to decrypt.
 */
public final class UtilCrypto
{
    private static final int SALT_BYTES = 16;
    /**
     * IV_BYTES also fixes where secureDecrypt splits its input, so changing it, KEY_BITS or
     * ITERATIONS leaves cipher texts written before undecryptable.
     */
    private static final int IV_BYTES = 12;
    private static final int KEY_BITS = 256;
    private static final int ITERATIONS = 10000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private UtilCrypto()
    {
    }

    /**
     * A new random salt, Base64 encoded.
     */
    public static String getSalt()
    {
        return Base64.encodeToString( randomBytes( SALT_BYTES ), Base64.NO_WRAP );
    }

    public static String secureEncrypt( String plainText, String keyPassword, String salt ) throws GeneralSecurityException
    {
        // A fresh IV each call makes the same plain text encrypt differently each time, and GCM
        // must never reuse an IV under one key.
        final byte[] iv = randomBytes( IV_BYTES );
        final Cipher cipher = getCipher( Cipher.ENCRYPT_MODE, keyPassword, salt, iv );
        // The output carries GCM's 16-byte tag after the cipher bytes, e.g. a 5-byte text gives 21
        // bytes, 33 with the IV, before Base64.
        final byte[] encrypted = cipher.doFinal( plainText.getBytes( StandardCharsets.UTF_8 ) );
        final byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy( iv, 0, result, 0, iv.length );
        System.arraycopy( encrypted, 0, result, iv.length, encrypted.length );
        return Base64.encodeToString( result, Base64.NO_WRAP );
    }

    public static String secureDecrypt( String cipherText, String keyPassword, String salt ) throws GeneralSecurityException
    {
        final byte[] input = Base64.decode( cipherText, Base64.NO_WRAP );
        final byte[] iv = new byte[IV_BYTES];
        // An input shorter than IV_BYTES makes arraycopy throw ArrayIndexOutOfBoundsException
        // rather than a GeneralSecurityException.
        System.arraycopy( input, 0, iv, 0, IV_BYTES );
        final Cipher cipher = getCipher( Cipher.DECRYPT_MODE, keyPassword, salt, iv );
        // doFinal checks the tag first, so altered bytes as well as a wrong key throw
        // AEADBadTagException, a GeneralSecurityException.
        return new String( cipher.doFinal( input, IV_BYTES, input.length - IV_BYTES ), StandardCharsets.UTF_8 );
    }

    private static Cipher getCipher( int mode, String keyPassword, String salt, byte[] iv ) throws GeneralSecurityException
    {
        final PBEKeySpec keySpec = new PBEKeySpec( keyPassword.toCharArray(), Base64.decode( salt, Base64.NO_WRAP ), ITERATIONS, KEY_BITS );
        final byte[] key = SecretKeyFactory.getInstance( "PBKDF2WithHmacSHA1" ).generateSecret( keySpec ).getEncoded();
        final Cipher cipher = Cipher.getInstance( "AES/GCM/NoPadding" );
        // The 128-bit tag length must be the same when encrypting and decrypting.
        cipher.init( mode, new SecretKeySpec( key, "AES" ), new GCMParameterSpec( 128, iv ) );
        return cipher;
    }

    private static byte[] randomBytes( int count )
    {
        final byte[] bytes = new byte[count];
        RANDOM.nextBytes( bytes );
        return bytes;
    }
}
