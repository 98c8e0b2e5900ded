/*
 * Runs as queued JobIntentService work: enqueueWork queues an intent, and onHandleWork, on the
 * service's background thread, checks sign-in, fetches alerts through NotificationProvider and
 * passes them to NotificationService.post under the "alerts" channel.
 */
package coop.nisc.android.core.server.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.provider.NotificationProvider;
import coop.nisc.android.core.util.UtilAuth;

/**
 * Pulls the signed-in member's alerts from the co-op's server and posts them as Android
 * notifications. Nothing is pulled while no member is signed in.
 */
public class AlertService extends JobIntentService
{
    /**
     * JobIntentService requires every enqueue for one class to use the same job ID, so enqueueWork
     * always passes this constant.
     */
    private static final int JOB_ID = 1002;

    public static void enqueueWork( Context context, Intent work )
    {
        enqueueWork( context, AlertService.class, JOB_ID, work );
    }

    @Override
    protected void onHandleWork( @NonNull Intent intent )
    {
        final Injector injector = SmartHubToothpick.getInjector();
        // shouldLogIn is given the preferences, the service context and this service; when it
        // answers false, the job ends before any network call.
        if ( !UtilAuth.shouldLogIn( injector.getInstance( PreferenceManager.class ), injector.getInstance( ServiceProviderContext.class ), this ) )
        {
            return;
        }

        try
        {
            NotificationService.post( this, "alerts", R.string.notification_channel_alerts, injector.getInstance( NotificationProvider.class ).getAlerts() );
        }
        catch ( Exception e )
        {
            // Any failure, from the server or from posting, is logged, and the job ends without
            // rethrowing.
            Logger.e( AlertService.class, "Unable to pull alerts", e );
        }
    }
}
