package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * A spinner under a floating label. The adapter's entry at position 0 is a label or hint, so
 * selecting it is never reported to the listener; other selections are reported once per change.
 */
public class FloatingSpinner extends LinearLayout
{
    public interface FloatingSpinnerListener
    {
        void onItemSelected( int position );
    }

    private final TextView floatingText;
    private final Spinner spinner;
    private FloatingSpinnerListener listener;
    private int lastPosition = AdapterView.INVALID_POSITION;

    public FloatingSpinner( Context context )
    {
        this( context, null );
    }

    public FloatingSpinner( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        setOrientation( VERTICAL );
        floatingText = new TextView( context );
        spinner = new Spinner( context );
        addView( floatingText );
        addView( spinner );
        spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
            {
                // The spinner may report the same selection again (under Robolectric on every
                // setSelection and on layout); only a change is passed on.
                if( position != lastPosition && position > 0 && listener != null )
                {
                    listener.onItemSelected( position );
                }
                lastPosition = position;
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent )
            {
            }
        } );
    }

    public void setFloatingText( String text )
    {
        floatingText.setText( text );
    }

    public void setAdapter( SpinnerAdapter adapter )
    {
        spinner.setAdapter( adapter );
    }

    public Spinner getSpinner()
    {
        return spinner;
    }

    public void setListener( FloatingSpinnerListener listener )
    {
        this.listener = listener;
    }
}
