/*
 * Null checks for one value or an argument list. defaultIfNull returns the fallback only when the
 * value is null.
 */
package coop.nisc.android.core.util;

/**
 * Null-safe object helpers.
 */
public final class UtilObject
{
    private UtilObject()
    {
    }

    public static <T> T defaultIfNull( T value, T defaultValue )
    {
        return value != null ? value : defaultValue;
    }

    /**
     * Whether none of objects is null.
     */
    public static boolean notNull( Object... objects )
    {
        // Stops at the first null. An empty argument list returns true.
        for( Object object : objects )
        {
            if( object == null )
            {
                return false;
            }
        }
        return true;
    }
}
