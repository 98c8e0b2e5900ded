package coop.nisc.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.util.UtilString;

/**
 * The co-op (service provider) the member has selected, kept by its domain in the global
 * preferences so it outlives the process.
 */
public class ServiceProviderContext
{
    private static final String CURRENT_DOMAIN = "currentServiceProviderDomain";

    private final Context context;

    public ServiceProviderContext( Context context )
    {
        this.context = context.getApplicationContext();
    }

    /**
     * The selected co-op's domain, or null before one is selected.
     */
    public String getCurrentDomain()
    {
        return getPreferences().getString( CURRENT_DOMAIN, null );
    }

    public void setCurrent( String domain )
    {
        getPreferences().edit().putString( CURRENT_DOMAIN, domain ).apply();
    }

    public boolean hasCurrentServiceProvider()
    {
        return !UtilString.isNullOrEmpty( getCurrentDomain() );
    }

    private SharedPreferences getPreferences()
    {
        return context.getSharedPreferences( PreferenceManager.GLOBAL_PREFERENCES, Context.MODE_PRIVATE );
    }
}
