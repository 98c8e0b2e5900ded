package coop.nisc.android.core.util;

import android.content.Context;

import coop.nisc.android.core.graph.view.ViewTypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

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

    public static Calendar getServerCalendarInstance( long timeInMillis )
    {
        Calendar calendar = getServerCalendarInstance();
        calendar.setTimeInMillis( timeInMillis );
        return calendar;
    }

    /**
     * The first millisecond, in server time, of the day that holds timeInMillis.
     */
    public static Calendar getDayStart( long timeInMillis )
    {
        Calendar calendar = getServerCalendarInstance( timeInMillis );
        truncate( calendar, Calendar.DAY_OF_MONTH );
        return calendar;
    }

    /**
     * How many units (Calendar.MINUTE, HOUR_OF_DAY, DAY_OF_MONTH or MONTH) lie between the unit
     * that holds from and the unit that holds to; negative when to is earlier.
     */
    public static int getUnitDiff( Calendar from, Calendar to, int unit )
    {
        if( unit == Calendar.MONTH )
        {
            return ( to.get( Calendar.YEAR ) - from.get( Calendar.YEAR ) ) * 12 + to.get( Calendar.MONTH ) - from.get( Calendar.MONTH );
        }
        Calendar start = ( Calendar ) from.clone();
        Calendar end = ( Calendar ) to.clone();
        truncate( start, unit );
        truncate( end, unit );
        long unitMillis = unit == Calendar.MINUTE ? 60_000L : unit == Calendar.HOUR_OF_DAY ? 3_600_000L : 86_400_000L;
        // Rounded, since a day across a daylight saving change is 23 or 25 hours long.
        return ( int ) Math.round( ( end.getTimeInMillis() - start.getTimeInMillis() ) / ( double ) unitMillis );
    }

    private static void truncate( Calendar calendar, int unit )
    {
        calendar.set( Calendar.MILLISECOND, 0 );
        calendar.set( Calendar.SECOND, 0 );
        if( unit != Calendar.MINUTE )
        {
            calendar.set( Calendar.MINUTE, 0 );
        }
        if( unit == Calendar.DAY_OF_MONTH )
        {
            calendar.set( Calendar.HOUR_OF_DAY, 0 );
        }
    }

    public static Date getServerDate( long timeInMillis )
    {
        return new Date( timeInMillis );
    }

    public static boolean isInFuture( Calendar calendar )
    {
        return isInFuture( calendar.getTimeInMillis() );
    }

    public static boolean isInPast( long timeInMillis )
    {
        return timeInMillis < getServerTimeInMillis();
    }

    public static int hoursToMinutes( int hours )
    {
        return ( int ) TimeUnit.HOURS.toMinutes( hours );
    }

    public static int hoursToSeconds( int hours )
    {
        return ( int ) TimeUnit.HOURS.toSeconds( hours );
    }

    public static long toMinutes( long millis )
    {
        return TimeUnit.MILLISECONDS.toMinutes( millis );
    }

    /**
     * Medium dates in the server's time zone, e.g. for due dates.
     */
    public static DateFormat getDefaultDateInstance()
    {
        DateFormat dateFormat = DateFormat.getDateInstance( DateFormat.MEDIUM, Locale.getDefault() );
        dateFormat.setTimeZone( getServerTimeZone() );
        return dateFormat;
    }

    /**
     * The range of viewType's one reading that starts at timeInMillis: the hour of a day, the day
     * of a week or month, the month of a year.
     */
    public static String getFormattedDateRange( Context context, ViewTypes viewType, long timeInMillis )
    {
        String pattern = viewType == ViewTypes.Day ? "h:mm a" : viewType == ViewTypes.Year ? "MMMM yyyy" : "EEE, MMM d";
        SimpleDateFormat dateFormat = new SimpleDateFormat( pattern, Locale.getDefault() );
        dateFormat.setTimeZone( getServerTimeZone() );
        return dateFormat.format( new Date( timeInMillis ) );
    }

    /**
     * The date format of dates the member picks and the server takes, e.g. "06/15/2025", in the
     * device's time zone, where the picked dates are.
     */
    public static DateFormat getServerDateFormatInstance()
    {
        return new SimpleDateFormat( "MM/dd/yyyy", Locale.US );
    }

    public static Date toDate( Long timeInMillis )
    {
        return timeInMillis == null ? null : new Date( timeInMillis );
    }

    /**
     * The time, in server time, formatted with the SimpleDateFormat pattern.
     */
    public static String getDateFromMillis( long timeInMillis, String pattern )
    {
        final SimpleDateFormat format = new SimpleDateFormat( pattern, Locale.US );
        format.setTimeZone( SERVER_TIME_ZONE );
        return format.format( new Date( timeInMillis ) );
    }
}
