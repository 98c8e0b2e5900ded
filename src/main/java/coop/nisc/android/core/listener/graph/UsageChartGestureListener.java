/*
 * Gestures reach this object two ways: the chart calls it as its OnChartGestureListener, and
 * onTouch feeds its own GestureDetector. Both ways end in the same three callbacks, which post
 * ChartSingleTappedEvent, ChartDoubleTappedEvent or ChartFlingEvent on the Otto bus. Entries are
 * found with getEntryByTouchPoint at the touch position. The other chart callbacks do nothing.
 * Instances come from getInstance, as the constructor is private.
 */
package coop.nisc.android.core.listener.graph;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.squareup.otto.Bus;

import coop.nisc.android.core.event.graph.ChartDoubleTappedEvent;
import coop.nisc.android.core.event.graph.ChartFlingEvent;
import coop.nisc.android.core.event.graph.ChartSingleTappedEvent;

/**
 * Posts the chart's gestures on the bus: flings (by their main direction, with the entry where they
 * started), double taps on an entry and single taps. It hears the chart's gestures and, as a touch
 * listener, touches on the view around the chart.
 */
public class UsageChartGestureListener implements OnChartGestureListener, View.OnTouchListener
{
    private final CombinedChart chart;
    private final Bus bus;
    private final GestureDetector gestureDetector;

    private UsageChartGestureListener( Context context, CombinedChart chart, Bus bus )
    {
        this.chart = chart;
        this.bus = bus;
        // The detector's listener forwards taps and flings to this object's chart callbacks.
        gestureDetector = new GestureDetector( context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDown( MotionEvent e )
            {
                // Returning true on the first touch makes onTouch consume ACTION_DOWN, so the view
                // keeps delivering the rest of the stroke to the detector.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed( MotionEvent e )
            {
                // Fires only after the double-tap timeout passes, so a double tap never also posts
                // a single tap.
                onChartSingleTapped( e );
                return true;
            }

            @Override
            public boolean onDoubleTap( MotionEvent e )
            {
                onChartDoubleTapped( e );
                return true;
            }

            @Override
            public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY )
            {
                // GestureDetector can report a fling without its first event; such a fling posts
                // nothing.
                if( e1 != null )
                {
                    onChartFling( e1, e2, velocityX, velocityY );
                }
                return true;
            }
        } );
    }

    public static UsageChartGestureListener getInstance( Context context, CombinedChart chart, Bus bus )
    {
        return new UsageChartGestureListener( context, chart, bus );
    }

    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        // The touch counts as handled whenever the detector says so.
        return gestureDetector.onTouchEvent( event );
    }

    @Override
    public void onChartSingleTapped( MotionEvent me )
    {
        bus.post( new ChartSingleTappedEvent() );
    }

    /**
     * Only a double tap on an entry is posted.
     */
    @Override
    public void onChartDoubleTapped( MotionEvent me )
    {
        // Null when the tap is not on an entry.
        Entry entry = chart.getEntryByTouchPoint( me.getX(), me.getY() );
        if( entry != null )
        {
            bus.post( new ChartDoubleTappedEvent( new PointF( me.getX(), me.getY() ), entry ) );
        }
    }

    /**
     * Flings up need the entry where they started; one without is not posted.
     */
    @Override
    public void onChartFling( MotionEvent me1, MotionEvent me2, float velocityX, float velocityY )
    {
        // The direction comes from the displacement between the first and last event, not from
        // velocity. Screen y grows downward, so a positive dy means down. For example, dx -120 and
        // dy 40 give SWIPE_LEFT. A tie in size goes to the vertical branch.
        float dx = me2.getX() - me1.getX();
        float dy = me2.getY() - me1.getY();
        ChartFlingEvent.Gesture gesture;
        if( Math.abs( dx ) > Math.abs( dy ) )
        {
            gesture = dx > 0 ? ChartFlingEvent.Gesture.SWIPE_RIGHT : ChartFlingEvent.Gesture.SWIPE_LEFT;
        }
        else
        {
            gesture = dy > 0 ? ChartFlingEvent.Gesture.SWIPE_DOWN : ChartFlingEvent.Gesture.SWIPE_UP;
        }
        // The entry is looked up where the fling started.
        Entry entry = chart.getEntryByTouchPoint( me1.getX(), me1.getY() );
        // Left, right and down flings post even with a null entry.
        if( gesture != ChartFlingEvent.Gesture.SWIPE_UP || entry != null )
        {
            bus.post( new ChartFlingEvent( new PointF( me1.getX(), me1.getY() ), gesture, entry ) );
        }
    }

    /**
     * The remaining chart gestures post nothing.
     */
    @Override
    public void onChartGestureStart( MotionEvent me )
    {
    }

    @Override
    public void onChartGestureEnd( MotionEvent me )
    {
    }

    @Override
    public void onChartLongPressed( MotionEvent me )
    {
    }

    @Override
    public void onChartScale( MotionEvent me, float scaleX, float scaleY )
    {
    }

    @Override
    public void onChartTranslate( MotionEvent me, float dX, float dY )
    {
    }
}
