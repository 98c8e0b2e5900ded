package coop.nisc.android.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.preference.PreferenceManager;

/**
 * With auto logout on, the member is signed out when the screen turns off: the next screen that
 * needs a signed-in member asks for the password again.
 */
public class AutoLogoutReceiver extends BroadcastReceiver
{
    private static AutoLogoutReceiver registeredReceiver;

    /**
     * Needs the root scope (the Context binding) to be open.
     */
    public static synchronized void setAutoLogout( boolean autoLogout )
    {
        final Context context = SmartHubToothpick.getInjector().getInstance( Context.class );
        if ( autoLogout && registeredReceiver == null )
        {
            registeredReceiver = new AutoLogoutReceiver();
            ContextCompat.registerReceiver( context, registeredReceiver, new IntentFilter( Intent.ACTION_SCREEN_OFF ),
                    ContextCompat.RECEIVER_NOT_EXPORTED );
        }
        else if ( !autoLogout && registeredReceiver != null )
        {
            context.unregisterReceiver( registeredReceiver );
            registeredReceiver = null;
        }
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        final PreferenceManager preferenceManager = SmartHubToothpick.getInjector().getInstance( PreferenceManager.class );
        preferenceManager.getProviderPreferences().edit().putBoolean( "shouldLogout", true ).apply();
    }
}
