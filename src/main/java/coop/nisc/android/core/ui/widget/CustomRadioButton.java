package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * The app's radio button; inside a RadioGroup checking one unchecks its siblings.
 */
public class CustomRadioButton extends RadioButton
{
    public CustomRadioButton( Context context )
    {
        super( context );
    }

    public CustomRadioButton( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }
}
