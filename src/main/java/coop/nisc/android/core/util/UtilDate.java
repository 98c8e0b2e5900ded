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
}
