package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn turned a quarter turn counter-clockwise, read from bottom to top, e.g. a chart's
 * axis label.
 */
public class VerticalTextView extends TextView
{
    public VerticalTextView( Context context )
    {
        super( context );
    }

    public VerticalTextView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    /**
     * Measured as a horizontal text, with width and height swapped.
     */
    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
        super.onMeasure( heightMeasureSpec, widthMeasureSpec );
        setMeasuredDimension( getMeasuredHeight(), getMeasuredWidth() );
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        getPaint().setColor( getCurrentTextColor() );
        getPaint().drawableState = getDrawableState();
        canvas.save();
        canvas.translate( 0, getHeight() );
        canvas.rotate( -90 );
        canvas.translate( getCompoundPaddingLeft(), getExtendedPaddingTop() );
        getLayout().draw( canvas );
        canvas.restore();
    }
}
