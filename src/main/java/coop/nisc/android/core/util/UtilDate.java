package coop.nisc.android.core.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Dates as the co-op's server counts them: its readings and billing periods are in the server's
 * time zone.
 */
public final class UtilDate
{
    private static final TimeZone SERVER_TIME_ZONE = TimeZone.getTimeZone( "America/Chicago" );

    private UtilDate()
    {
    }

    public static TimeZone getServerTimeZone()
    {
        return SERVER_TIME_ZONE;
    }

    public static Calendar getServerCalendarInstance()
    {
        return Calendar.getInstance( SERVER_TIME_ZONE );
    }

    public static long getServerTimeInMillis()
    {
        return System.currentTimeMillis();
    }

    public static boolean isInFuture( long timeInMillis )
    {
        return timeInMillis > getServerTimeInMillis();
    }

    /**
     * Moves calendar to the first millisecond of its year.
     */
    public static void setCalendarToStartOfYear( Calendar calendar )
    {
        int year = calendar.get( Calendar.YEAR );
        calendar.clear();
        calendar.set( year, Calendar.JANUARY, 1 );
    }
}
