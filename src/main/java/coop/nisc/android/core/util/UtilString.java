package coop.nisc.android.core.util;

/**
 * Null-safe string checks.
 */
public final class UtilString
{
    private UtilString()
    {
    }

    public static boolean isNullOrEmpty( String value )
    {
        return value == null || value.isEmpty();
    }
}
