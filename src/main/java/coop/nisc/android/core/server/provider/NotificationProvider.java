package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.notification.MemberNotification;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.List;

/**
 * The signed-in member's notifications and alerts on the co-op's server. Each call blocks, so it
 * must run off the main thread.
 */
public interface NotificationProvider
{
    /**
     * The notifications sent after since (milliseconds since the epoch; 0 for all).
     */
    List<MemberNotification> getNotifications( long since ) throws DataProviderException;

    List<MemberNotification> getAlerts() throws DataProviderException;
}
