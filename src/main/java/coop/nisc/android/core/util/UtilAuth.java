package coop.nisc.android.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.preference.PreferenceManager;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Rules about the member's stored sign-in.
 */
public final class UtilAuth
{
    private UtilAuth()
    {
    }

    /**
     * True when the member can be signed in with the stored credentials: a co-op is selected, a
     * user and an encrypted password are stored, and no logout is pending.
     */
    public static boolean shouldLogIn( PreferenceManager preferenceManager, ServiceProviderContext serviceProviderContext, Context context )
    {
        if ( !serviceProviderContext.hasCurrentServiceProvider() ||
             preferenceManager.getGlobalPreferences().getBoolean( "globallyLoggedOut", false ) )
        {
            return false;
        }
        final SharedPreferences providerPreferences = preferenceManager.getProviderPreferences();
        return !providerPreferences.getBoolean( "shouldLogout", false ) &&
               !UtilString.isNullOrEmpty( providerPreferences.getString( "user", null ) ) &&
               !UtilString.isNullOrEmpty( providerPreferences.getString( "password", null ) );
    }

    /**
     * The secret the stored password's key is derived from: the user at the co-op's domain.
     */
    public static String generateKeyPassword( String user, String domain )
    {
        return user + "@" + domain;
    }

    /**
     * The Authorization header with which the co-op's server accepts the member whose credentials
     * are stored: Basic with the user and the decrypted password. Null when none are stored or the
     * password does not decrypt with the stored user's key.
     */
    public static String getBasicAuthorization( PreferenceManager preferenceManager, ServiceProviderContext serviceProviderContext )
    {
        final SharedPreferences providerPreferences = preferenceManager.getProviderPreferences();
        final String user = providerPreferences.getString( "user", null );
        final String password = providerPreferences.getString( "password", null );
        final String passwordSalt = providerPreferences.getString( "passwordSalt", null );
        if ( UtilString.isNullOrEmpty( user ) || UtilString.isNullOrEmpty( password ) || passwordSalt == null )
        {
            return null;
        }
        try
        {
            final String credentials = user + ":" + UtilCrypto.secureDecrypt( password, generateKeyPassword( user, serviceProviderContext.getCurrentDomain() ), passwordSalt );
            return "Basic " + Base64.encodeToString( credentials.getBytes( StandardCharsets.UTF_8 ), Base64.NO_WRAP );
        }
        catch ( GeneralSecurityException e )
        {
            return null;
        }
    }

    /**
     * The Authorization header with which the WiFi service accepts the member: the WiFi token of the
     * sign-in, or null without one.
     */
    public static String getWifiAuthorization( PreferenceManager preferenceManager )
    {
        final String wifiToken = preferenceManager.getProviderPreferences().getString( "wifiToken", null );
        return UtilString.isNullOrEmpty( wifiToken ) ? null : "Bearer " + wifiToken;
    }
}
