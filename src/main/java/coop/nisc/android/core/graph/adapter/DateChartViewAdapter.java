package coop.nisc.android.core.graph.adapter;

/**
 * A chart over a span of time.
 */
public interface DateChartViewAdapter
{
    /**
     * The chart's view holder; null when no chart could be built.
     */
    Object getChartView();

    long getStartTime();

    long getEndTime();
}
