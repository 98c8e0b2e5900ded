package coop.nisc.android.core.util;

import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.usage.RevenueMonth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * Helpers for usage requests.
 */
public final class UtilUsage
{
    private UtilUsage()
    {
    }

    /**
     * The body of a time-of-use request: {"startDateTime": ms, "endDateTime": ms, "timeFrame":
     * "MONTH", "billingPeriods": [{"start": ms, "end": ms, "revenueMonth": {"month": 1..12,
     * "year": y}}]}; a billing period without a revenue month (the unbilled one) has none.
     */
    public static JSONObject getChartJson( long start, long end, List<Read> billingPeriods, ViewTypes viewType )
    {
        try
        {
            JSONArray periods = new JSONArray();
            for( Read billingPeriod : billingPeriods )
            {
                JSONObject period = new JSONObject()
                        .put( "start", billingPeriod.getInterval().getStart() )
                        .put( "end", billingPeriod.getInterval().getEnd() );
                RevenueMonth revenueMonth = billingPeriod.getRevenueMonth();
                if( revenueMonth != null )
                {
                    period.put( "revenueMonth", new JSONObject()
                            .put( "month", revenueMonth.getMonthInt() )
                            .put( "year", revenueMonth.getYear() ) );
                }
                periods.put( period );
            }
            return new JSONObject()
                    .put( "startDateTime", start )
                    .put( "endDateTime", end )
                    .put( "timeFrame", viewType.getDisplayName().toUpperCase( Locale.US ) )
                    .put( "billingPeriods", periods );
        }
        catch( JSONException e )
        {
            // put only throws for non-finite numbers, and every value here is a long or a string
            throw new IllegalStateException( e );
        }
    }
}
