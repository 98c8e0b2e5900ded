package coop.nisc.android.core.graph;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import coop.nisc.android.core.util.UtilGraph;

/**
 * A chart with its title and axis labels, and its layers: bar sets (usage or cost) and line sets
 * (demand, weather, estimated and edited markers), each under a label that names its kind.
 */
public class CombinedChartView
{
    private final CombinedChart chart;
    private final String title;
    private final String leftLabel;
    private final BarData barData = new BarData();
    private final LineData lineData = new LineData();

    public CombinedChartView( CombinedChart chart, String title, String leftLabel )
    {
        this.chart = chart;
        this.title = title;
        this.leftLabel = leftLabel;
    }

    public CombinedChart getChart()
    {
        return chart;
    }

    public String getTitle()
    {
        return title;
    }

    public CharSequence getLeftLabel()
    {
        return leftLabel;
    }

    /**
     * The unit of the line layers: temperature, else demand, else none.
     */
    public CharSequence getRightLabel()
    {
        if( lineData.getDataSetByLabel( UtilGraph.WEATHER_DATA_LABEL ) != null )
        {
            return "\u00B0F";
        }
        for( LineDataSet dataSet : lineData.getDataSets() )
        {
            if( dataSet.getLabel().startsWith( UtilGraph.DEMAND_DATA_LABEL ) )
            {
                return "kW";
            }
        }
        return "";
    }

    /**
     * Puts the bar set in place of any bar set with its label.
     */
    public void setBarDataSet( BarDataSet dataSet, float barWidth )
    {
        barData.removeDataSet( barData.getDataSetByLabel( dataSet.getLabel() ) );
        barData.addDataSet( dataSet );
        barData.setBarWidth( barWidth );
    }

    /**
     * Puts the line set in place of any line set with its label.
     */
    public void setLineDataSet( LineDataSet dataSet )
    {
        removeLineDataSet( dataSet.getLabel() );
        lineData.addDataSet( dataSet );
    }

    public void removeBarDataSet( String label )
    {
        barData.removeDataSet( barData.getDataSetByLabel( label ) );
    }

    public void removeLineDataSet( String label )
    {
        lineData.removeDataSet( lineData.getDataSetByLabel( label ) );
    }

    /**
     * Hands the chart its layers and draws it again.
     */
    public void redraw()
    {
        CombinedData data = new CombinedData();
        data.setData( barData );
        data.setData( lineData );
        chart.setData( data );
        chart.invalidate();
    }
}
