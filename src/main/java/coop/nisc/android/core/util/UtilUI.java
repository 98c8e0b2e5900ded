/*
 * Reports whether a CustomSwitch is both visible and checked, so a hidden switch counts as off
 * even when checked.
 */
package coop.nisc.android.core.util;

import android.view.View;

import coop.nisc.android.core.ui.widget.CustomSwitch;

/**
 * View state checks.
 */
public final class UtilUI
{
    private UtilUI()
    {
    }

    public static boolean isVisibleAndChecked( CustomSwitch customSwitch )
    {
        return customSwitch.getVisibility() == View.VISIBLE && customSwitch.isChecked();
    }
}
