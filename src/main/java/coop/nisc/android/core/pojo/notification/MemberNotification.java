package coop.nisc.android.core.pojo.notification;

/**
 * A message from the co-op to the member (a notification or an alert), shown as an Android
 * notification; the id keeps one message in one Android notification.
 */
public class MemberNotification
{
    private long id;
    private String title;
    private String message;

    public long getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getMessage()
    {
        return message;
    }
}
