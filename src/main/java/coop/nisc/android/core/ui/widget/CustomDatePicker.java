package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nisc.android.core.R;

/**
 * A date shown as text under a floating label. Until a date is set the text is
 * R.string.contact_options_menu_select_date. The owner opens the picker from a click listener on
 * this view.
 */
public class CustomDatePicker extends LinearLayout
{
    private final TextView floatingText;
    private final TextView text;

    public CustomDatePicker( Context context )
    {
        this( context, null );
    }

    public CustomDatePicker( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        setOrientation( VERTICAL );
        floatingText = new TextView( context );
        text = new TextView( context );
        text.setText( R.string.contact_options_menu_select_date );
        addView( floatingText );
        addView( text );
    }

    public void setFloatingText( String floatingText )
    {
        this.floatingText.setText( floatingText );
    }

    public String getText()
    {
        return text.getText().toString();
    }

    public void setText( String text )
    {
        this.text.setText( text );
    }
}
