/*
 * Turns interval readings, demand, estimate and edit markers and weather into MPAndroidChart data
 * sets on a CombinedChart. getChart wraps a new CombinedChart in a CombinedChartView and an
 * MPChartsDateChartViewAdapter. The other methods reach that chart view by casting the adapter
 * they are given back to MPChartsDateChartViewAdapter. Each layer is set and later removed under a
 * label built from its kind, and for readings and demand from the flow direction too, so an add
 * and its remove must build the same label. Reading and demand values both come out of buildBars,
 * which picks day or slot placement by view.
 */
package coop.nisc.android.core.graph.factory.impl;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import coop.nisc.android.core.graph.BarEntries;
import coop.nisc.android.core.graph.CombinedChartView;
import coop.nisc.android.core.graph.ReadToBarEntryConverter;
import coop.nisc.android.core.graph.adapter.DateChartViewAdapter;
import coop.nisc.android.core.graph.adapter.impl.MPChartsDateChartViewAdapter;
import coop.nisc.android.core.graph.factory.ChartType;
import coop.nisc.android.core.graph.factory.IntervalReadingChartFactory;
import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.pojo.meter.MeterId;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.reading.ReadingMetrics;
import coop.nisc.android.core.pojo.usage.RateType;
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor;
import coop.nisc.android.core.pojo.usage.ReadTotalType;
import coop.nisc.android.core.pojo.weather.WeatherSummary;
import coop.nisc.android.core.util.UtilGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Builds CombinedChartViews. The day view's x values are minutes into the day, so its bars line up
 * with the weather points, which the day view places by minute; other views place one bar per
 * slot. Each add puts its layer in place of an earlier layer of its kind (readings per meter and
 * flow direction, demand per flow direction, weather, markers), so adding again never doubles one.
 */
public class MPChartsIntervalReadingChartFactory implements IntervalReadingChartFactory
{
    /**
     * Used to build each CombinedChart and to resolve the usage and demand colors.
     */
    private final Context context;

    @Inject
    public MPChartsIntervalReadingChartFactory( Context context )
    {
        this.context = context;
    }

    /**
     * Each call builds a fresh chart view around a new CombinedChart, with the given title and
     * y-axis label, and the adapter carries the start and end dates.
     */
    @Override
    public DateChartViewAdapter getChart( ChartType chartType, ViewType viewType, long startDate, long endDate, boolean showLegend,
                                          String title, String yAxisLabel )
    {
        return new MPChartsDateChartViewAdapter( new CombinedChartView( new CombinedChart( context ), title, yAxisLabel ), startDate, endDate );
    }

    @Override
    public BarDataSet addReadings( DateChartViewAdapter adapter, ViewType viewType, long startDate, long endDate, MeterId meterId,
                                   Map<RateType, Map<Integer, Read>> interval, ReadTotalType readTotalType, boolean isNet,
                                   FlowDirection flowDirection, String meterDescription, boolean touEnabled, int flowDirectionCount,
                                   Map<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>> touColorsMap )
    {
        // The cost flag is true only for ReadTotalType.COST, so any other total type is drawn as
        // usage.
        BarEntries bars = buildBars( viewType, startDate, interval, readTotalType == ReadTotalType.COST );
        // The label carries total type, flow direction and meter, the same label removeReadings
        // builds to find this set again.
        BarDataSet dataSet = new BarDataSet( bars.getEntries(), getReadingsLabel( readTotalType, meterId, flowDirection ) );
        // With TOU on, each rate gets its color from touColorsMap for this direction; otherwise
        // one usage color is chosen by the direction and how many directions are shown.
        dataSet.setColors( touEnabled ? UtilGraph.getTouRateColors( touColorsMap, interval, flowDirection )
                : UtilGraph.getUsageColor( flowDirection, flowDirectionCount, context ) );
        // Day bars take their width from the converter, and every other view uses the library's
        // default width.
        getChartView( adapter ).setBarDataSet( dataSet, bars.getBarWidth() );
        return dataSet;
    }

    @Override
    public void removeReadings( DateChartViewAdapter adapter, MeterId meterId, FlowDirection usageDirection, int flowDirectionCount,
                                ReadTotalType readTotalType, boolean isNet, String meterDescription )
    {
        // Both the usage and the cost label are removed, so the set goes whichever total it was
        // added with.
        getChartView( adapter ).removeBarDataSet( getReadingsLabel( ReadTotalType.KWH, meterId, usageDirection ) );
        getChartView( adapter ).removeBarDataSet( getReadingsLabel( ReadTotalType.COST, meterId, usageDirection ) );
    }

    /**
     * No line for a direction the meter has no demand readings in.
     */
    @Override
    public void addDemand( DateChartViewAdapter adapter, long startDate, long endDate, ViewType view, Map<Integer, Read> interval,
                           FlowDirection type, boolean isNet )
    {
        // A null map draws nothing and leaves any earlier demand line in place.
        if( interval == null )
        {
            return;
        }
        // Demand reuses bar placement: the single map becomes the only rate, NO_TYPE, with cost
        // off, and the bar entries are copied into a list of Entry that backs a line.
        List<Entry> points = new ArrayList<Entry>( buildBars( view, startDate, Collections.singletonMap( RateType.NO_TYPE, interval ), false ).getEntries() );
        // One demand line per direction, under the same label removeDemand builds.
        LineDataSet dataSet = new LineDataSet( points, UtilGraph.DEMAND_DATA_LABEL + " " + type );
        // The direction picks a color resource, which ContextCompat resolves against the context.
        dataSet.setColor( ContextCompat.getColor( context, UtilGraph.getDemandColor( type ) ) );
        getChartView( adapter ).setLineDataSet( dataSet );
    }

    @Override
    public void removeDemand( DateChartViewAdapter adapter, MeterId meterId, FlowDirection type, boolean isNet )
    {
        getChartView( adapter ).removeLineDataSet( UtilGraph.DEMAND_DATA_LABEL + " " + type );
    }

    @Override
    public void addEstimatedEdited( DateChartViewAdapter adapter, List<Entry> estAndEdits, boolean showEstimates, boolean showEdits )
    {
        // All estimate and edit markers share ESTIMATED_DATA_LABEL, so a second add lands under
        // the same label that removeEstimatedEdited removes.
        getChartView( adapter ).setLineDataSet( new LineDataSet( estAndEdits, UtilGraph.ESTIMATED_DATA_LABEL ) );
    }

    @Override
    public void removeEstimatedEdited( DateChartViewAdapter adapter )
    {
        getChartView( adapter ).removeLineDataSet( UtilGraph.ESTIMATED_DATA_LABEL );
    }

    @Override
    public void addWeather( DateChartViewAdapter adapter, long startDate, long endDate, WeatherSummary data )
    {
        // UtilGraph builds the weather points from the summary, under the one label removeWeather
        // uses.
        getChartView( adapter ).setLineDataSet( new LineDataSet( UtilGraph.buildWeatherPoints( data ), UtilGraph.WEATHER_DATA_LABEL ) );
    }

    @Override
    public void removeWeather( DateChartViewAdapter adapter )
    {
        getChartView( adapter ).removeLineDataSet( UtilGraph.WEATHER_DATA_LABEL );
    }

    /**
     * Any adapter that is not an MPChartsDateChartViewAdapter makes this throw ClassCastException.
     */
    private static CombinedChartView getChartView( DateChartViewAdapter adapter )
    {
        return ( (MPChartsDateChartViewAdapter) adapter ).getChartView();
    }

    /**
     * For example, COST, direction D and meter M give COST_DATA_LABEL + " D M", using the toString
     * of each.
     */
    private static String getReadingsLabel( ReadTotalType readTotalType, MeterId meterId, FlowDirection flowDirection )
    {
        return ( readTotalType == ReadTotalType.COST ? UtilGraph.COST_DATA_LABEL : UtilGraph.USAGE_DATA_LABEL ) + " " + flowDirection + " " + meterId;
    }

    /**
     * A day's hourly bars by minute of the day; otherwise one bar per slot of the view (a year's
     * thirteenth slot, the unbilled period, only in the current year), each the total price for
     * cost and the stacked totals of the rates otherwise.
     */
    private static BarEntries buildBars( ViewType viewType, long startDate, Map<RateType, Map<Integer, Read>> readings, boolean cost )
    {
        // The day converter plots each reading's getTotal, so the cost flag only matters in the
        // other views.
        if( viewType.getViewType() == ViewTypes.Day )
        {
            return new ReadToBarEntryConverter()
            {
                @Override
                public float getY( ReadingMetrics value )
                {
                    return (float) value.getTotal();
                }
            }.convert( readings );
        }
        // The slot count is the view's maximum, less one unless UtilGraph finds startDate in the
        // current usage year. For the year view that gives 13 in the current year and 12 in
        // another. The same subtraction applies to every other non-day view.
        int maxCount = viewType.getViewRangeMax() - ( UtilGraph.isViewingCurrentUsageYear( startDate, viewType.getViewType() ) ? 0 : 1 );
        return new BarEntries( UtilGraph.buildReadingPoints( readings, viewType, startDate, cost, maxCount ), BarData.DEFAULT_BAR_WIDTH, 0 );
    }
}
