package coop.nisc.android.core.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.util.Pair;

import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.pojo.meter.Meter;
import coop.nisc.android.core.pojo.meter.MeterId;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.pojo.usage.RateType;
import coop.nisc.android.core.pojo.usage.ReadTotalType;
import coop.nisc.android.core.pojo.usage.RevenueMonth;
import coop.nisc.android.core.server.service.IntervalReadingProviderService;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

    /**
     * The extra of getIntentForRequest's intent that holds the request.
     */
    public static final String REQUEST_EXTRA = "coop.nisc.android.core.IntervalReadingRequest";

    /**
     * The work for IntervalReadingProviderService that downloads and stores the request's readings.
     */
    public static Intent getIntentForRequest( Context context, IntervalReadingRequest request )
    {
        return new Intent( context, IntervalReadingProviderService.class ).putExtra( REQUEST_EXTRA, request );
    }

    /**
     * A read with no revenue month, or the unbilled one, has not been billed yet.
     */
    public static boolean isUnbilled( Read read )
    {
        return read.getRevenueMonth() == null || read.getRevenueMonth().asTimestamp( UtilDate.getServerCalendarInstance() ) >= UNBILLED_YEAR_MILLIS;
    }

    /**
     * A meter is net when it is marked so or its readings hold generation (REVERSE) or NET.
     */
    public static boolean isNetMeter( Meter meter, Map<FlowDirection, Map<MeterId, Map<Integer, Read>>> readings )
    {
        return isNet( meter, readings );
    }

    public static boolean isToUNetMeter( Meter meter, Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> readings )
    {
        return isNet( meter, readings );
    }

    private static boolean isNet( Meter meter, Map<FlowDirection, ?> readings )
    {
        return ( meter != null && meter.isNet() )
                || ( readings != null && ( readings.containsKey( FlowDirection.REVERSE ) || readings.containsKey( FlowDirection.NET ) ) );
    }

    /**
     * The readings of the meter by flow direction. A meter's usage and demand channels differ in
     * channel and unit, so they are matched by meter number and industry. Empty for a null map or
     * meter.
     */
    public static Map<FlowDirection, Map<Integer, Read>> getReadsForMeter( Map<FlowDirection, Map<MeterId, Map<Integer, Read>>> readings, MeterId meterId )
    {
        return forMeter( readings, meterId );
    }

    public static Map<FlowDirection, Map<RateType, Map<Integer, Read>>> getTouReadsForMeter( Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> readings, MeterId meterId )
    {
        return forMeter( readings, meterId );
    }

    public static Map<FlowDirection, Map<RateType, Map<Integer, Read>>> getReadsForMeterWithRates( Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> readings, MeterId meterId )
    {
        return forMeter( readings, meterId );
    }

    private static <T> Map<FlowDirection, T> forMeter( Map<FlowDirection, Map<MeterId, T>> readings, MeterId meterId )
    {
        Map<FlowDirection, T> forMeter = new HashMap<>();
        if( readings != null && meterId != null )
        {
            for( Map.Entry<FlowDirection, Map<MeterId, T>> direction : readings.entrySet() )
            {
                for( Map.Entry<MeterId, T> meter : direction.getValue().entrySet() )
                {
                    if( meter.getKey().getMeterNumber().equals( meterId.getMeterNumber() ) && meter.getKey().getIndustry() == meterId.getIndustry() )
                    {
                        forMeter.put( direction.getKey(), meter.getValue() );
                    }
                }
            }
        }
        return forMeter;
    }

    /**
     * The highest value of reads (usage or cost) and the highest absolute value; both 0 for no
     * reads.
     */
    public static Pair<Double, Double> getActualMaximumAndAbsoluteMaximum( List<Read> reads, ReadTotalType readTotalType )
    {
        double maximum = reads.isEmpty() ? 0 : -Double.MAX_VALUE;
        double absoluteMaximum = 0;
        for( Read read : reads )
        {
            double value = readTotalType == ReadTotalType.COST ? read.getMetrics().getTotalPrice() : read.getMetrics().getTotal();
            maximum = Math.max( maximum, value );
            absoluteMaximum = Math.max( absoluteMaximum, Math.abs( value ) );
        }
        return new Pair<>( maximum, absoluteMaximum );
    }

    /**
     * E.g. "12.35 kWh".
     */
    public static String formatReading( double value, UnitsOfMeasure unitsOfMeasure )
    {
        String unit = unitsOfMeasure == UnitsOfMeasure.KWH ? "kWh" : unitsOfMeasure == UnitsOfMeasure.KW ? "kW" : unitsOfMeasure.name();
        return String.format( Locale.getDefault(), "%.2f %s", value, unit );
    }
}
