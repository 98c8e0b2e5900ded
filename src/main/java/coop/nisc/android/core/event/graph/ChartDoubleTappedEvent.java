/*
 * Immutable carrier that pairs the screen point of a chart double tap with the chart entry it hit.
 * Listeners read both through getters, and neither value is checked for null.
 */
package coop.nisc.android.core.event.graph;

import android.graphics.PointF;

import com.github.mikephil.charting.data.Entry;

/**
 * A double tap on an entry of the chart.
 */
public class ChartDoubleTappedEvent
{
    private final PointF touchPoint;
    private final Entry entry;

    public ChartDoubleTappedEvent( PointF touchPoint, Entry entry )
    {
        this.touchPoint = touchPoint;
        this.entry = entry;
    }

    public PointF getTouchPoint()
    {
        return touchPoint;
    }

    public Entry getEntry()
    {
        return entry;
    }
}
