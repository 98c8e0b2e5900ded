package coop.nisc.android.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * A switch that tells its listener each time its checked state changes, whether by a tap or by
 * setChecked.
 */
public class CustomSwitch extends Switch
{
    public interface CustomSwitchListener
    {
        void onCheckedChanged();
    }

    private CustomSwitchListener listener;

    public CustomSwitch( Context context )
    {
        super( context );
    }

    public CustomSwitch( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public void setListener( CustomSwitchListener listener )
    {
        this.listener = listener;
    }

    /**
     * A tap toggles through here too. Setting the state it already has is no change and is not
     * reported.
     */
    @Override
    public void setChecked( boolean checked )
    {
        boolean changed = checked != isChecked();
        super.setChecked( checked );
        if( changed && listener != null )
        {
            listener.onCheckedChanged();
        }
    }
}
