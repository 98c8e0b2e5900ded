/*
 * Fetches the member's profile by email through the account provider and stores it as Gson JSON in
 * the provider preferences, together with the moment it was stored. getUserProfile parses that
 * JSON again on every call. The two methods share state only through those preferences, so a read
 * sees whatever the last init stored.
 */
package coop.nisc.android.core.pojo.userprofile;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.preference.ProviderPreferenceKeys;
import coop.nisc.android.core.server.provider.AccountProvider;
import coop.nisc.android.core.server.response.DataProviderException;

import javax.inject.Inject;

/**
 * Downloads the member's profile and keeps it as JSON in the co-op's provider preferences.
 */
public class UserProfileManager
{
    private final PreferenceManager preferenceManager;
    private final AccountProvider accountProvider;
    private final Gson gson;

    @Inject
    public UserProfileManager( PreferenceManager preferenceManager, AccountProvider accountProvider, Gson gson )
    {
        this.preferenceManager = preferenceManager;
        this.accountProvider = accountProvider;
        this.gson = gson;
    }

    /**
     * Blocks on the download, so it must run off the main thread.
     */
    public void initUserProfile( String email ) throws DataProviderException
    {
        final Profile profile = accountProvider.getUserProfile( email );
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getUserProfile sees the new JSON right after this returns.
        preferenceManager.getProviderPreferences().edit()
                         .putString( ProviderPreferenceKeys.USER_PROFILE_JSON, gson.toJson( profile ) )
                         .putLong( ProviderPreferenceKeys.USER_PROFILE_JSON_AGE, System.currentTimeMillis() )
                         .apply();
    }

    /**
     * Null until a profile has been downloaded.
     */
    public Profile getUserProfile()
    {
        final SharedPreferences preferences = preferenceManager.getProviderPreferences();
        final String json = preferences.getString( ProviderPreferenceKeys.USER_PROFILE_JSON, null );
        // Every call parses anew and returns a fresh Profile, so changes a caller makes to it are
        // not stored.
        return json == null ? null : gson.fromJson( json, Profile.class );
    }
}
