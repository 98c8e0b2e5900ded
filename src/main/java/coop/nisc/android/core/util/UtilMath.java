/*
 * Static number checks. A null BigDecimal is neither below nor above zero, so both sign checks
 * return false for it.
 */
package coop.nisc.android.core.util;

import java.math.BigDecimal;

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

    public static boolean isLessThanZero( BigDecimal value )
    {
        // signum gives -1, 0 or 1, so a zero such as 0.00 fails both checks.
        return value != null && value.signum() < 0;
    }

    public static boolean isGreaterThanZero( BigDecimal value )
    {
        return value != null && value.signum() > 0;
    }
}
