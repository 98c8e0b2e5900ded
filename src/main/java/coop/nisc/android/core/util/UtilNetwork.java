/*
 * Reports whether the active network is connected. An unavailable connectivity service or no
 * active network counts as offline.
 */
package coop.nisc.android.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public final class UtilNetwork
{
    private UtilNetwork()
    {
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean networkConnectionAvailable( Context context )
    {
        ConnectivityManager connectivityManager = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        // A missing ConnectivityManager yields no network instead of a NullPointerException.
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
