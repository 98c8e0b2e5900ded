package coop.nisc.android.core.util;

import coop.nisc.android.core.pojo.reading.Read;

import java.util.Comparator;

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
}
