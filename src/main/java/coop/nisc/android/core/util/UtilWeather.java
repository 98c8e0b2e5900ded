package coop.nisc.android.core.util;

import coop.nisc.android.core.pojo.reading.Read;

import java.util.Comparator;
import java.util.List;

/**
 * Rules shared by the weather overlay and the billing periods it is drawn against.
 */
public final class UtilWeather
{
    private UtilWeather()
    {
    }

    /**
     * Orders billing periods by the start of their interval, earliest first.
     */
    public static class BillingPeriodStartAsc implements Comparator<Read>
    {
        @Override
        public int compare( Read lhs, Read rhs )
        {
            return Long.compare( lhs.getInterval().getStart(), rhs.getInterval().getStart() );
        }
    }

    public static double convertToFahrenheit( double celsius )
    {
        return celsius * 9 / 5 + 32;
    }

    /**
     * The index of the billing period whose interval holds time; -1 when none does.
     */
    public static int findStartBillingPeriod( List<Read> billingPeriods, long time )
    {
        for( int i = 0; i < billingPeriods.size(); i++ )
        {
            if( billingPeriods.get( i ).getInterval().getStart() <= time && time <= billingPeriods.get( i ).getInterval().getEnd() )
            {
                return i;
            }
        }
        return -1;
    }
}
