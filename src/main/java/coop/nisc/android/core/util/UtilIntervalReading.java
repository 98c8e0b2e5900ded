package coop.nisc.android.core.util;

import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.usage.RevenueMonth;

import java.util.List;

/**
 * Rules about interval readings shared by the providers and the chart.
 */
public final class UtilIntervalReading
{
    private UtilIntervalReading()
    {
    }

    public static boolean isEstimatedRead( Read read )
    {
        return read.getMetrics() != null && read.getMetrics().isEstimated();
    }

    public static boolean isEditedRead( Read read )
    {
        return read.getMetrics() != null && read.getMetrics().isEdited();
    }

    /**
     * The revenue month the unbilled period is stored under: the first millisecond of January 3000
     * in server time, so it lies after every billed month and every request's range.
     */
    public static final long UNBILLED_YEAR_MILLIS = 32503701600000L;

    public static RevenueMonth getUnbilledRevenueMonth()
    {
        return new RevenueMonth( UNBILLED_YEAR_MILLIS, UtilDate.getServerCalendarInstance() );
    }

    /**
     * The earliest interval start of reads; Long.MAX_VALUE when none has an interval.
     */
    public static long getStart( List<Read> reads )
    {
        long start = Long.MAX_VALUE;
        for( Read read : reads )
        {
            if( read.getInterval() != null )
            {
                start = Math.min( start, read.getInterval().getStart() );
            }
        }
        return start;
    }

    /**
     * The latest interval end of reads; Long.MIN_VALUE when none has an interval.
     */
    public static long getEnd( List<Read> reads )
    {
        long end = Long.MIN_VALUE;
        for( Read read : reads )
        {
            if( read.getInterval() != null )
            {
                end = Math.max( end, read.getInterval().getEnd() );
            }
        }
        return end;
    }

    /**
     * Whether read belongs to the range start..end (both included): a Year read by its revenue
     * month, where an unbilled read (no revenue month, or the unbilled one) always belongs; any
     * other read by the start of its interval.
     */
    public static boolean containedWithinRange( ViewTypes viewType, long start, long end, Read read )
    {
        if( viewType == ViewTypes.Year )
        {
            if( read.getRevenueMonth() == null )
            {
                return true;
            }
            long month = read.getRevenueMonth().asTimestamp( UtilDate.getServerCalendarInstance() );
            return month >= UNBILLED_YEAR_MILLIS || ( start <= month && month <= end );
        }
        return read.getInterval() != null && start <= read.getInterval().getStart() && read.getInterval().getStart() <= end;
    }
}
