package coop.nisc.android.core.preference;

import android.content.Context;
import android.content.SharedPreferences;

import coop.nisc.android.core.ServiceProviderContext;

/**
 * The app's two preference stores: global preferences, shared by every co-op, and provider
 * preferences, one file per co-op domain. getProviderPreferences follows the co-op currently
 * selected, so callers should not hold on to its result across a change of co-op.
 */
public class PreferenceManager
{
    public static final String GLOBAL_PREFERENCES = "global_preferences";
    private static final String PROVIDER_PREFERENCES = "provider_preferences";

    private final Context context;
    private final ServiceProviderContext serviceProviderContext;

    public PreferenceManager( Context context, ServiceProviderContext serviceProviderContext )
    {
        this.context = context.getApplicationContext();
        this.serviceProviderContext = serviceProviderContext;
    }

    public SharedPreferences getGlobalPreferences()
    {
        return context.getSharedPreferences( GLOBAL_PREFERENCES, Context.MODE_PRIVATE );
    }

    /**
     * Before a co-op is selected this is a file of its own, which no co-op's file shares.
     */
    public SharedPreferences getProviderPreferences()
    {
        final String domain = serviceProviderContext.getCurrentDomain();
        final String name = domain == null ? PROVIDER_PREFERENCES : PROVIDER_PREFERENCES + "_" + domain;
        return context.getSharedPreferences( name, Context.MODE_PRIVATE );
    }
}
