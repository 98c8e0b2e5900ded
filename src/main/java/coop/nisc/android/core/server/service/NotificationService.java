/*
 * Pulls the member's notifications from the server and posts each one as an Android notification.
 * A caller hands an intent to enqueueWork, and JobIntentService then runs onHandleWork on a
 * background thread. onHandleWork picks a start time from the intent or from the stored time of
 * the last successful check. It passes the provider's list to post, and only then stores the new
 * check time. The provider preferences hold that check time, which every run reads and writes.
 */
package coop.nisc.android.core.server.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.notification.MemberNotification;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.preference.ProviderPreferenceKeys;
import coop.nisc.android.core.server.provider.NotificationProvider;
import coop.nisc.android.core.util.IntentFactory;
import coop.nisc.android.core.util.UtilAuth;

import java.util.List;

/**
 * Pulls the signed-in member's notifications from the co-op's server and posts them as Android
 * notifications. Nothing is pulled while no member is signed in.
 */
public class NotificationService extends JobIntentService
{
    /**
     * JobIntentService groups this service's work by this ID, and each enqueue for the class
     * passes the same one.
     */
    private static final int JOB_ID = 1001;

    public static void enqueueWork( Context context, Intent work )
    {
        enqueueWork( context, NotificationService.class, JOB_ID, work );
    }

    @Override
    protected void onHandleWork( @NonNull Intent intent )
    {
        final Injector injector = SmartHubToothpick.getInjector();
        final PreferenceManager preferenceManager = injector.getInstance( PreferenceManager.class );
        // When shouldLogIn returns false the run stops here, so no request is made and the stored
        // check time stays as it was.
        if ( !UtilAuth.shouldLogIn( preferenceManager, injector.getInstance( ServiceProviderContext.class ), this ) )
        {
            return;
        }

        final SharedPreferences preferences = preferenceManager.getProviderPreferences();
        // With PULL_ALL_NOTIFICATIONS set to true, since is 0. Otherwise it is the last stored
        // check time, or 0 when none has been stored yet.
        final long since = intent.getBooleanExtra( IntentFactory.PULL_ALL_NOTIFICATIONS, false ) ? 0
                : preferences.getLong( ProviderPreferenceKeys.TIMESTAMP_OF_LAST_NOTIFICATION_CHECK, 0 );
        // The time is read before the request starts, so the next run's window begins no later
        // than this request did.
        final long now = System.currentTimeMillis();
        try
        {
            post( this, "notifications", R.string.notification_channel_notifications, injector.getInstance( NotificationProvider.class ).getNotifications( since ) );
            // This is reached only after the download and every post succeed. On an exception the
            // old time is kept, and the next run asks again from it.
            preferences.edit().putLong( ProviderPreferenceKeys.TIMESTAMP_OF_LAST_NOTIFICATION_CHECK, now ).apply();
        }
        catch ( Exception e )
        {
            // Any exception is logged here and nothing is rethrown, so the job just ends.
            Logger.e( NotificationService.class, "Unable to pull notifications", e );
        }
    }

    /**
     * Posts each message under the channel (created with the name channelName); a message posted
     * again replaces its earlier post.
     */
    static void post( Context context, String channel, int channelName, List<MemberNotification> messages )
    {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
        // Notification channels exist only from Android O on. Creating a channel whose ID already
        // exists keeps its user settings and updates its name, so doing it on each call is
        // harmless.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
        {
            notificationManager.createNotificationChannel( new NotificationChannel( channel, context.getString( channelName ), NotificationManager.IMPORTANCE_DEFAULT ) );
        }
        for ( MemberNotification message : messages )
        {
            // The tag is the channel ID and the notification id is the message's ID cast to int. A
            // message posted again under the same pair replaces the earlier notification.
            // Auto-cancel removes the notification when it is tapped.
            notificationManager.notify( channel, (int) message.getId(), new NotificationCompat.Builder( context, channel )
                    .setSmallIcon( android.R.drawable.ic_dialog_info )
                    .setContentTitle( message.getTitle() )
                    .setContentText( message.getMessage() )
                    .setAutoCancel( true )
                    .build() );
        }
    }
}
