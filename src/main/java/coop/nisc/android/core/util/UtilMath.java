package coop.nisc.android.core.util;

/**
 * Number helpers.
 */
public final class UtilMath
{
    private UtilMath()
    {
    }

    public static long max( long first, long second )
    {
        return Math.max( first, second );
    }
}
