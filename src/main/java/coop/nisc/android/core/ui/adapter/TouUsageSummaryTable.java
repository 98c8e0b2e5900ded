/*
 * Builds a vertical LinearLayout of two TextView rows for one rate type and flow direction. The
 * constructor sums the total metric of every Read in reads. It then adds a title row from the
 * rate's display name, or from the rate type's own label when rateTypeNames has no entry, with the
 * flow direction appended. The second row holds the sum formatted in kWh.
 */
package coop.nisc.android.core.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.pojo.meter.Meter;
import coop.nisc.android.core.pojo.meter.MeterId;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.pojo.usage.RateType;
import coop.nisc.android.core.pojo.usage.RateTypeAndName;
import coop.nisc.android.core.util.UtilIntervalReading;

import java.util.Map;

/**
 * The summary of one time-of-use rate of a flow direction: the rate's name and its total usage.
 */
public class TouUsageSummaryTable extends LinearLayout
{
    public TouUsageSummaryTable( Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> touReadings,
                                 Map<RateType, RateTypeAndName> rateTypeNames, RateType rateType, ViewTypes viewType, Meter meter,
                                 FlowDirection flowDirection, Map<Integer, Read> reads, Context context )
    {
        super( context );
        setOrientation( VERTICAL );
        // Reads holding 12.5 and 7.5 give a total of 20.0; an empty map gives a total of 0.
        double total = 0;
        for( Read read : reads.values() )
        {
            total += read.getMetrics().getTotal();
        }
        RateTypeAndName name = rateTypeNames.get( rateType );
        addRow( ( name != null ? name.getDisplayLabel() : rateType.getLabel() ) + " " + flowDirection.getDisplayValue() );
        addRow( "Total: " + UtilIntervalReading.formatReading( total, UnitsOfMeasure.KWH ) );
    }

    private void addRow( String text )
    {
        TextView row = new TextView( getContext() );
        row.setText( text );
        addView( row );
    }
}
