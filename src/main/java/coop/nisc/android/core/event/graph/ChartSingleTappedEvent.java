package coop.nisc.android.core.event.graph;

/**
 * A single tap on the chart.
 */
public class ChartSingleTappedEvent
{
}
