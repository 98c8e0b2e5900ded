package coop.nisc.android.core.event.graph;

import android.graphics.PointF;

import com.github.mikephil.charting.data.Entry;

/**
 * A swipe over the chart: where it started, its direction and the entry under its start (null
 * when there is none).
 */
public class ChartFlingEvent
{
    public enum Gesture
    {
        SWIPE_LEFT,
        SWIPE_RIGHT,
        SWIPE_UP,
        SWIPE_DOWN
    }

    private final PointF touchPoint;
    private final Gesture gesture;
    private final Entry entry;

    public ChartFlingEvent( PointF touchPoint, Gesture gesture, Entry entry )
    {
        this.touchPoint = touchPoint;
        this.gesture = gesture;
        this.entry = entry;
    }

    public PointF getTouchPoint()
    {
        return touchPoint;
    }

    public Gesture getGesture()
    {
        return gesture;
    }

    public Entry getEntry()
    {
        return entry;
    }
}
