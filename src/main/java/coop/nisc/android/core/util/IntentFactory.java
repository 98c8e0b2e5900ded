package coop.nisc.android.core.util;

import android.content.Context;
import android.content.Intent;

import coop.nisc.android.core.server.service.AlertService;
import coop.nisc.android.core.server.service.NotificationService;

/**
 * Builds the intents for the app's services.
 */
public final class IntentFactory
{
    /**
     * Boolean extra of the notification pull: true to pull every notification, false for those
     * sent since the last pull.
     */
    public static final String PULL_ALL_NOTIFICATIONS = "coop.nisc.android.core.PullAllNotifications";

    private IntentFactory()
    {
    }

    public static Intent getPullNotificationIntent( Context context, boolean pullAll )
    {
        return new Intent( context, NotificationService.class ).putExtra( PULL_ALL_NOTIFICATIONS, pullAll );
    }

    public static Intent getAlertIntent( Context context )
    {
        return new Intent( context, AlertService.class );
    }
}
