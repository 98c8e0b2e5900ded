/*
 * Feeds touches into a GestureDetector built on the chart's context with this object as its
 * listener. The chart's OnChartGestureListener is looked up on each gesture, so it can be set
 * after this listener is attached. With none set, gestures are dropped but still consumed.
 */
package coop.nisc.android.core.listener.graph;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Turns touches on a chart into taps, double taps and flings for the chart's gesture listener.
 */
public class UsageChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener
{
    private final CombinedChart chart;
    private final GestureDetector gestureDetector;

    private UsageChartTouchListener( CombinedChart chart )
    {
        this.chart = chart;
        gestureDetector = new GestureDetector( chart.getContext(), this );
    }

    public static View.OnTouchListener getInstance( CombinedChart chart )
    {
        return new UsageChartTouchListener( chart );
    }

    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        return gestureDetector.onTouchEvent( event );
    }

    @Override
    public boolean onDown( MotionEvent e )
    {
        // Claiming the first touch keeps the rest of the stroke flowing to the detector.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed( MotionEvent e )
    {
        // Read at tap time, so it may be null.
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if( listener != null )
        {
            listener.onChartSingleTapped( e );
        }
        return true;
    }

    @Override
    public boolean onDoubleTap( MotionEvent e )
    {
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if( listener != null )
        {
            listener.onChartDoubleTapped( e );
        }
        return true;
    }

    @Override
    public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY )
    {
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        // Skips a fling reported without its first event.
        if( listener != null && e1 != null )
        {
            listener.onChartFling( e1, e2, velocityX, velocityY );
        }
        return true;
    }
}
