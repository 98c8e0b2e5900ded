/*
 * Turns per-direction maps of interval and demand reads into sorted list rows and binds each row
 * to a reading row view. The constructor starts the ArrayAdapter with an empty list and then calls
 * updateList. updateList stores the display settings in fields and rebuilds the rows. getView and
 * getTemperature format each row from those fields, covering time, direction, usage or cost, the
 * marker, demand and temperature. Because the constructor runs updateList first, the fields are
 * set before any row is drawn.
 */
package coop.nisc.android.core.graph.adapter.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.pojo.meter.UsagePreferences;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.pojo.weather.TemperatureSummary;
import coop.nisc.android.core.pojo.weather.WeatherSummary;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilGraph;
import coop.nisc.android.core.util.UtilIntervalReading;
import coop.nisc.android.core.util.UtilWeather;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The usage details list: one row per reading and flow direction, in time order, with the demand
 * of the same slot and, when weather is shown, the slot's average temperature. Estimated or edited
 * readings are marked with "*" when the co-op shows that indicator.
 */
public class IntervalDetailsListAdapter extends ArrayAdapter<IntervalDetailsListAdapter.Row>
{
    /**
     * One list row: the slot's start time, used for sorting and for the label, its flow direction,
     * its reading, and the demand reading of the same slot or null.
     */
    static final class Row
    {
        final long time;
        final FlowDirection flowDirection;
        final Read read;
        final Read demand;

        Row( long time, FlowDirection flowDirection, Read read, Read demand )
        {
            this.time = time;
            this.flowDirection = flowDirection;
            this.read = read;
            this.demand = demand;
        }
    }

    private UsagePreferences preferences;
    private WeatherSummary weather;
    private ViewTypes viewType;
    private UnitsOfMeasure unitsOfMeasure;
    private boolean showCost;
    private boolean isNet;
    private boolean showEstimatedEditedIndicator;

    public IntervalDetailsListAdapter( Context context, UsagePreferences preferences, Map<FlowDirection, Map<Integer, Read>> intervalReads,
                                       Map<FlowDirection, Map<Integer, Read>> demandReads, WeatherSummary weather, ViewTypes viewType,
                                       UnitsOfMeasure unitsOfMeasure, boolean showCost, boolean isNet, CoopSettings coopSettings )
    {
        super( context, R.layout.interval_reading_row, new ArrayList<Row>() );
        updateList( preferences, intervalReads, demandReads, weather, viewType, unitsOfMeasure, showCost, isNet,
                coopSettings.showEstimatedEditedReadingIndicator() );
    }

    public void updateList( UsagePreferences preferences, Map<FlowDirection, Map<Integer, Read>> intervalReads,
                            Map<FlowDirection, Map<Integer, Read>> demandReads, WeatherSummary weather, ViewTypes viewType,
                            UnitsOfMeasure unitsOfMeasure, boolean showCost, boolean isNet, boolean showEstimatedEditedIndicator )
    {
        this.preferences = preferences;
        this.weather = weather;
        this.viewType = viewType;
        this.unitsOfMeasure = unitsOfMeasure;
        this.showCost = showCost;
        this.isNet = isNet;
        this.showEstimatedEditedIndicator = showEstimatedEditedIndicator;

        List<Row> rows = new ArrayList<>();
        for( Map.Entry<FlowDirection, Map<Integer, Read>> direction : intervalReads.entrySet() )
        {
            // Demand is matched first by direction and then by the same integer slot key. A
            // direction with no demand map gives rows with null demand.
            Map<Integer, Read> demand = demandReads.get( direction.getKey() );
            for( Map.Entry<Integer, Read> slot : direction.getValue().entrySet() )
            {
                // Row time is the interval start as UtilGraph works it out for the view type, and
                // it drives both the ordering and the date label.
                rows.add( new Row( UtilGraph.getIntervalStart( viewType, slot.getValue() ), direction.getKey(), slot.getValue(),
                        demand == null ? null : demand.get( slot.getKey() ) ) );
            }
        }
        Collections.sort( rows, new Comparator<Row>()
        {
            @Override
            public int compare( Row lhs, Row rhs )
            {
                // Earlier time comes first. Ties, such as two directions in one slot, fall back to
                // FlowDirection's own compareTo, so each slot's rows keep a fixed order.
                return lhs.time != rhs.time ? Long.compare( lhs.time, rhs.time ) : lhs.flowDirection.compareTo( rhs.flowDirection );
            }
        } );
        // Notification is switched off so that clear and addAll don't each trigger a redraw. The
        // single notifyDataSetChanged runs once the new rows are in place, and ArrayAdapter
        // switches notifyOnChange back on at that point.
        setNotifyOnChange( false );
        clear();
        addAll( rows );
        notifyDataSetChanged();
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        // Reuses the recycled view when given one; otherwise it inflates the row layout without
        // attaching it, because the list attaches it.
        View view = convertView != null ? convertView : LayoutInflater.from( getContext() ).inflate( R.layout.interval_reading_row, parent, false );
        Row row = getItem( position );

        TextView time = view.findViewById( R.id.interval_reading_row_time_interval );
        // A slot that starts after now is labelled as unbilled instead of getting a date range.
        time.setText( UtilDate.isInFuture( row.time ) ? getContext().getString( R.string.usage_label_unbilled )
                : UtilDate.getFormattedDateRange( getContext(), viewType, row.time ) );
        ( (TextView) view.findViewById( R.id.interval_reading_row_flow_direction ) ).setText( isNet ? row.flowDirection.getDisplayValue() : "" );

        // Cost mode shows the total price with two decimals, e.g. 3.5 as $3.50 in a locale that
        // uses a decimal point. Otherwise it shows the total formatted in the given units.
        String usage = showCost ? String.format( Locale.getDefault(), "$%.2f", row.read.getMetrics().getTotalPrice() )
                : UtilIntervalReading.formatReading( row.read.getMetrics().getTotal(), unitsOfMeasure );
        if( showEstimatedEditedIndicator && ( row.read.getMetrics().isEstimated() || row.read.getMetrics().isEdited() ) )
        {
            usage += " *";
        }
        if( row.demand != null )
        {
            // Demand goes on a second line of the same text and is always formatted in kW,
            // whatever the usage units are.
            usage += "\n" + UtilIntervalReading.formatReading( row.demand.getMetrics().getTotal(), UnitsOfMeasure.KW );
        }
        ( (TextView) view.findViewById( R.id.interval_reading_row_usage ) ).setText( usage );
        ( (TextView) view.findViewById( R.id.interval_reading_row_temperature ) ).setText( getTemperature( row.time ) );
        return view;
    }

    /**
     * The average temperature of the slot at time; a year's by its month.
     */
    private String getTemperature( long time )
    {
        // Returns a blank cell when weather is switched off in the preferences or no summaries are
        // loaded.
        if( !preferences.getShowWeather() || weather == null || weather.getTemperatureSummaries() == null )
        {
            return "";
        }
        for( Map.Entry<Long, TemperatureSummary> summary : weather.getTemperatureSummaries().entrySet() )
        {
            // Year rows are months, so a summary matches by server-calendar month alone, from any
            // year, and the first match in map order wins. Other views need the summary key to
            // equal the row time exactly.
            boolean sameSlot = viewType == ViewTypes.Year
                    ? UtilDate.getServerCalendarInstance( summary.getKey() ).get( Calendar.MONTH ) == UtilDate.getServerCalendarInstance( time ).get( Calendar.MONTH )
                    : summary.getKey() == time;
            if( sameSlot && summary.getValue().getAvgRead() != null && summary.getValue().getAvgRead().getTemperature() != null )
            {
                double temperature = summary.getValue().getAvgRead().getTemperature();
                // Celsius summaries go through UtilWeather.convertToFahrenheit before formatting;
                // other summaries are formatted as they are.
                return UtilGraph.getFormattedWeatherValue( (float) ( weather.isCelsius() ? UtilWeather.convertToFahrenheit( temperature ) : temperature ) );
            }
        }
        return "";
    }
}
