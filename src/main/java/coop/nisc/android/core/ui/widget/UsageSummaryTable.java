/*
 * All the work is in the constructor: it takes one meter's reads for one flow direction, folds
 * them into a total, a highest value and a count, then adds one TextView row per line. Cost sums
 * each read's total price, while usage and demand sum its total. The type then picks which rows
 * appear and how the figures are formatted.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.pojo.meter.Meter;
import coop.nisc.android.core.pojo.meter.MeterId;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.util.UtilIntervalReading;

import java.util.Locale;
import java.util.Map;

/**
 * The summary of one flow direction of a meter's readings in a range: a heading, then the total,
 * average and highest for cost and usage, or the peak for demand.
 */
public class UsageSummaryTable extends LinearLayout
{
    public enum Type
    {
        COST,
        USAGE,
        DEMAND
    }

    public UsageSummaryTable( Type type, ViewTypes viewType, Meter meter, FlowDirection flowDirection,
                              Map<FlowDirection, Map<MeterId, Map<Integer, Read>>> readings, Context context )
    {
        super( context );
        setOrientation( VERTICAL );
        // A flow direction with no reads gives null here, and every figure then shows 0.
        Map<Integer, Read> reads = UtilIntervalReading.getReadsForMeter( readings, meter.getMeterId() ).get( flowDirection );
        double total = 0;
        double highest = 0;
        int count = 0;
        if( reads != null )
        {
            for( Read read : reads.values() )
            {
                double value = type == Type.COST ? read.getMetrics().getTotalPrice() : read.getMetrics().getTotal();
                total += value;
                // Seeding with the first value keeps the highest correct even if every value is
                // negative.
                highest = count == 0 ? value : Math.max( highest, value );
                count++;
            }
        }
        addRow( flowDirection.getDisplayValue() + " " + ( type == Type.COST ? "Cost" : type == Type.DEMAND ? "Demand" : "Usage" ) );
        if( type == Type.DEMAND )
        {
            addRow( "Peak: " + format( type, highest ) );
        }
        else
        {
            addRow( "Total: " + format( type, total ) );
            // Day views average per hour, Year views per month, all others per day, by dividing
            // the total by the number of reads; reads 2, 4 and 6 give total 12, average 4, highest
            // 6.
            addRow( "Average per " + ( viewType == ViewTypes.Day ? "hour" : viewType == ViewTypes.Year ? "month" : "day" ) + ": "
                    + format( type, count == 0 ? 0 : total / count ) );
            addRow( "Highest: " + format( type, highest ) );
        }
    }

    private void addRow( String text )
    {
        TextView row = new TextView( getContext() );
        row.setText( text );
        addView( row );
    }

    private static String format( Type type, double value )
    {
        if( type == Type.COST )
        {
            // Uses the default locale, so the decimal separator follows the device; 3.5 shows as
            // "$3.50" where the point is the separator.
            return String.format( Locale.getDefault(), "$%.2f", value );
        }
        // Demand is shown in kW, usage in kWh.
        return UtilIntervalReading.formatReading( value, type == Type.DEMAND ? UnitsOfMeasure.KW : UnitsOfMeasure.KWH );
    }
}
