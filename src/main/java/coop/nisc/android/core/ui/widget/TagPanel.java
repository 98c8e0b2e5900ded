/*
 * Measures each tag at its natural size, then one walk, placeTags, both sizes the panel in
 * onMeasure and positions the children in onLayout, so given the same width the rows laid out
 * match those measured. The wrap width comes from the measure spec, or from the width captured by
 * setWidthFromParent when the spec sets no limit. usedWidth is shared state through which
 * placeTags hands the widest row's width back to onMeasure.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small coloured labels laid out left to right, wrapping to a new line when the next one does not
 * fit the width.
 */
public class TagPanel extends ViewGroup
{
    /**
     * A label on a background colour; id becomes the label view's id.
     */
    public static class Tag
    {
        private final String label;
        private final int color;
        private final int id;

        public Tag( String label, int color, int id )
        {
            this.label = label;
            this.color = color;
            this.id = id;
        }
    }

    /**
     * Read once at construction; dp multiplies by it.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private int parentWidth;
    private int usedWidth;

    public TagPanel( Context context )
    {
        super( context );
    }

    public TagPanel( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    /**
     * The width to wrap at when the panel is measured without a width limit.
     */
    public void setWidthFromParent( ViewGroup parent )
    {
        // A parent not yet laid out reports 0, which leaves wrapping off.
        parentWidth = parent.getWidth();
    }

    public void addTag( Tag tag )
    {
        TextView view = new TextView( getContext() );
        // At density 2 this padding is 8px, giving 16px sides, 8px top and bottom, and a 24px
        // corner radius.
        int padding = dp( 4 );
        view.setId( tag.id );
        view.setText( tag.label );
        view.setTextColor( Color.WHITE );
        view.setPadding( padding * 2, padding, padding * 2, padding );
        GradientDrawable background = new GradientDrawable();
        background.setColor( tag.color );
        background.setCornerRadius( padding * 3 );
        view.setBackground( background );
        addView( view, new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ) );
    }

    public void clearTags()
    {
        removeAllViews();
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
        int width = MeasureSpec.getMode( widthMeasureSpec ) == MeasureSpec.UNSPECIFIED
                ? parentWidth : MeasureSpec.getSize( widthMeasureSpec );
        // Children get no size limit, so each tag takes its full text width and one wider than a
        // row is not shrunk.
        measureChildren( MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ), MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ) );
        int height = placeTags( width, false );
        // With no width to wrap at, the panel asks for its widest row; resolveSize then fits each
        // size to its spec.
        setMeasuredDimension( resolveSize( width > 0 ? width : usedWidth, widthMeasureSpec ), resolveSize( height, heightMeasureSpec ) );
    }

    @Override
    protected void onLayout( boolean changed, int l, int t, int r, int b )
    {
        // Laid out in the width actually given, which can differ from the one measured.
        placeTags( r - l, true );
    }

    /**
     * Walks the tags in rows within width (no limit when 0) and returns the height they take;
     * usedWidth is left at the widest row's width.
     */
    private int placeTags( int width, boolean layout )
    {
        int gap = dp( 4 );
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        usedWidth = 0;
        for( int i = 0; i < getChildCount(); i++ )
        {
            View child = getChildAt( i );
            if( child.getVisibility() == GONE )
            {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x above the left padding keeps the first tag of a row from wrapping, even when it
            // alone is too wide. With width 200, no padding, an 8px gap and tags 120 and 90 wide,
            // the second starts at 128, and 128 + 90 = 218 > 200 moves it to a new row.
            if( width > 0 && x > getPaddingLeft() && x + w > right )
            {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if( layout )
            {
                child.layout( x, y, x + w, y + h );
            }
            // Includes the right padding, so the value can be used directly as a measured width.
            usedWidth = Math.max( usedWidth, x + w + getPaddingRight() );
            x += w + gap;
            rowHeight = Math.max( rowHeight, h );
        }
        // With no visible tags rowHeight stays 0 and the height is just the top and bottom
        // padding.
        return y + rowHeight + getPaddingBottom();
    }

    private int dp( int value )
    {
        // The cast truncates, so 4dp at density 1.5 is 6px and 3dp would be 4px.
        return (int) ( value * density );
    }
}
