/*
 * Keeps the co-op configuration, the co-op detail, the permission list and the contact-us options
 * as JSON strings in the provider preferences, and parses them again on each read. The init
 * methods either fetch through the CoopConfigurationProvider, using the context's current domain,
 * or reuse the stored copy. Clear methods remove a value together with its age key. Reads return
 * null or false until the matching init has stored something.
 */
package coop.nisc.android.core.pojo.utility;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.preference.ProviderPreferenceKeys;
import coop.nisc.android.core.server.provider.CoopConfigurationProvider;
import coop.nisc.android.core.server.response.DataProviderException;

import java.lang.reflect.Modifier;
import java.util.List;

import javax.inject.Inject;

/**
 * Keeps everything as JSON in the selected co-op's provider preferences, so each co-op has its own
 * and nothing outlives a change of co-op in memory.
 */
public class ConfigurationManagerImpl implements ConfigurationManager
{
    private final PreferenceManager preferenceManager;
    private final ServiceProviderContext serviceProviderContext;
    private final CoopConfigurationProvider coopConfigurationProvider;
    private final Gson gson;

    @Inject
    public ConfigurationManagerImpl( PreferenceManager preferenceManager,
                                     ServiceProviderContext serviceProviderContext,
                                     CoopConfigurationProvider coopConfigurationProvider,
                                     Gson gson )
    {
        this.preferenceManager = preferenceManager;
        this.serviceProviderContext = serviceProviderContext;
        this.coopConfigurationProvider = coopConfigurationProvider;
        this.gson = gson;
    }

    /**
     * The serviceProviderContext must already name the co-op of coopDetail: the prefs are that
     * co-op's provider preferences.
     */
    public static void saveCoopDetail( SharedPreferences prefs, CoopDetail coopDetail, Gson gson, ServiceProviderContext serviceProviderContext )
    {
        // The hostname stored is whatever domain the context names at call time, written in the
        // same edit as the detail.
        prefs.edit()
             .putString( ProviderPreferenceKeys.COOP_DETAIL_JSON, gson.toJson( coopDetail ) )
             .putString( ProviderPreferenceKeys.COOP_HOSTNAME, serviceProviderContext.getCurrentDomain() )
             .apply();
    }

    @Override
    public CoopConfiguration getCoopConfiguration()
    {
        final String json = getPreferences().getString( ProviderPreferenceKeys.COOP_CONFIG_JSON, null );
        // CoopSettings' transient fields (usage history limit, demand rate schedules, ...) come in the
        // configuration's JSON too, so they are read with a Gson that leaves out static fields only.
        return json == null ? null : gson.newBuilder().excludeFieldsWithModifiers( Modifier.STATIC ).create().fromJson( json, CoopConfiguration.class );
    }

    @Override
    public CoopDetail getCoopDetail()
    {
        final String json = getPreferences().getString( ProviderPreferenceKeys.COOP_DETAIL_JSON, null );
        return json == null ? null : gson.fromJson( json, CoopDetail.class );
    }

    @Override
    public boolean hasPermission( String permission )
    {
        final String json = getPreferences().getString( ProviderPreferenceKeys.USER_PERMISSIONS, null );
        // The TypeToken keeps the generic List<String> type, which a plain class literal would
        // lose to erasure.
        final List<String> permissions = json == null ? null : gson.<List<String>>fromJson( json, new TypeToken<List<String>>() {}.getType() );
        // Missing JSON, or JSON that parses to null, gives false rather than an exception.
        return permissions != null && permissions.contains( permission );
    }

    @Override
    public void initCoopConfiguration( String json, boolean fromCache )
    {
        // Parsed first, so JSON that is not a configuration throws and is not kept.
        gson.fromJson( json, CoopConfiguration.class );
        // Kept JSON is not written again, so its stored age stays the time it was last downloaded.
        if ( !fromCache )
        {
            getPreferences().edit()
                            .putString( ProviderPreferenceKeys.COOP_CONFIG_JSON, json )
                            .putLong( ProviderPreferenceKeys.COOP_CONFIG_JSON_AGE, System.currentTimeMillis() )
                            .apply();
        }
    }

    @Override
    public void initCoopConfiguration( boolean forceRefresh ) throws DataProviderException
    {
        final String keptJson = getPreferences().getString( ProviderPreferenceKeys.COOP_CONFIG_JSON, null );
        // With forceRefresh false and JSON already kept, the kept copy is reused with no network
        // call. Either forceRefresh true or no kept JSON triggers a download for the current
        // domain.
        if ( forceRefresh || keptJson == null )
        {
            // Going through the string overload with fromCache false means the download is parsed
            // before it is stored with a new age.
            initCoopConfiguration( coopConfigurationProvider.getCoopConfigurationJson( serviceProviderContext.getCurrentDomain() ), false );
        }
        else
        {
            // The kept JSON is still parsed, so JSON that no longer reads as a configuration
            // throws here.
            initCoopConfiguration( keptJson, true );
        }
    }

    @Override
    public void initUserPermissions() throws DataProviderException
    {
        final List<String> permissions = coopConfigurationProvider.getUserPermissions();
        // Stored as a JSON array, the form hasPermission parses back.
        getPreferences().edit().putString( ProviderPreferenceKeys.USER_PERMISSIONS, gson.toJson( permissions ) ).apply();
    }

    @Override
    public void initCoopDetail() throws DataProviderException
    {
        // Passes this instance's own preferences and context together, as saveCoopDetail requires.
        saveCoopDetail( getPreferences(), coopConfigurationProvider.getCoopDetail( serviceProviderContext.getCurrentDomain() ), gson, serviceProviderContext );
    }

    @Override
    public void clearCoopConfiguration()
    {
        // The age key goes with the JSON, so no age is left behind without its data.
        getPreferences().edit()
                        .remove( ProviderPreferenceKeys.COOP_CONFIG_JSON )
                        .remove( ProviderPreferenceKeys.COOP_CONFIG_JSON_AGE )
                        .apply();
    }

    @Override
    public void clearContactTrackingOptions()
    {
        getPreferences().edit()
                        .remove( ProviderPreferenceKeys.CONTACT_TRACKING_JSON )
                        .remove( ProviderPreferenceKeys.CONTACT_TRACKING_JSON_AGE )
                        .apply();
    }

    @Override
    public void initContactTrackingOptions() throws DataProviderException
    {
        // The download runs as an argument before apply(); if it throws, the editor is never
        // applied and nothing is written.
        getPreferences().edit()
                        .putString( ProviderPreferenceKeys.CONTACT_TRACKING_JSON, coopConfigurationProvider.getContactTrackingOptionsJson() )
                        .putLong( ProviderPreferenceKeys.CONTACT_TRACKING_JSON_AGE, System.currentTimeMillis() )
                        .apply();
    }

    private SharedPreferences getPreferences()
    {
        // The preferences are fetched on every call rather than held in a field, so each call uses
        // whatever the preference manager returns at that moment.
        return preferenceManager.getProviderPreferences();
    }
}
