package coop.nisc.android.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.preference.PreferenceManager;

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
}
