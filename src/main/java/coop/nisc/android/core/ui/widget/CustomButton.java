/*
 * A Button subclass that adds nothing; its two constructors let it be built in code or inflated
 * from XML.
 */
package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button.
 */
public class CustomButton extends Button
{
    public CustomButton( Context context )
    {
        super( context );
    }

    public CustomButton( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }
}
