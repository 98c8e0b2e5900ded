package coop.nisc.android.core.pojo;

/**
 * A co-op's custom notification prompt.
 */
public final class CustomNotification
{
    private CustomNotification()
    {
    }

    /**
     * How often the custom prompt is shown.
     */
    public enum CustomPromptFrequency
    {
        ONCE,
        EVERY_LOGIN
    }
}
