/*
 * Ties a range to ViewTypes.Day and caps it at 24 bars, one per hour, so BaseViewType can create
 * and unparcel it by name.
 */
package coop.nisc.android.core.graph.view.impl;

import coop.nisc.android.core.graph.view.ViewRange;
import coop.nisc.android.core.graph.view.ViewTypes;

/**
 * The day view: one day, by hour.
 */
public class DayViewType extends BaseViewType
{
    public DayViewType( ViewRange current )
    {
        super( current );
    }

    @Override
    public ViewTypes getViewType()
    {
        return ViewTypes.Day;
    }

    @Override
    public int getViewRangeMax()
    {
        return 24;
    }
}
