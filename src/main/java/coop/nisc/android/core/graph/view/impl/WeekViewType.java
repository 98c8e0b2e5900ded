package coop.nisc.android.core.graph.view.impl;

import coop.nisc.android.core.graph.view.ViewRange;
import coop.nisc.android.core.graph.view.ViewTypes;

/**
 * The week view: seven days from a Sunday, by day.
 */
public class WeekViewType extends BaseViewType
{
    public WeekViewType( ViewRange current )
    {
        super( current );
    }

    @Override
    public ViewTypes getViewType()
    {
        return ViewTypes.Week;
    }

    @Override
    public int getViewRangeMax()
    {
        return 7;
    }
}
