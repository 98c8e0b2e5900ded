/*
 * Wraps a CombinedChartView in the DateChartViewAdapter interface, together with the start and end
 * times it was built for. All three values are fixed at construction. getChartView narrows the
 * return type to CombinedChartView, so callers need no cast.
 */
package coop.nisc.android.core.graph.adapter.impl;

import coop.nisc.android.core.graph.CombinedChartView;
import coop.nisc.android.core.graph.adapter.DateChartViewAdapter;

/**
 * A CombinedChartView over startTime to endTime.
 */
public class MPChartsDateChartViewAdapter implements DateChartViewAdapter
{
    private final CombinedChartView chartView;
    private final long startTime;
    private final long endTime;

    public MPChartsDateChartViewAdapter( CombinedChartView chartView, long startTime, long endTime )
    {
        this.chartView = chartView;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public CombinedChartView getChartView()
    {
        return chartView;
    }

    @Override
    public long getStartTime()
    {
        return startTime;
    }

    @Override
    public long getEndTime()
    {
        return endTime;
    }
}
