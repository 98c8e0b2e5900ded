/*
 * Ties a range to ViewTypes.Month and caps it at 31 bars, one per day, so BaseViewType can create
 * and unparcel it by name.
 */
package coop.nisc.android.core.graph.view.impl;

import coop.nisc.android.core.graph.view.ViewRange;
import coop.nisc.android.core.graph.view.ViewTypes;

/**
 * The month view: one billing period, by day.
 */
public class MonthViewType extends BaseViewType
{
    public MonthViewType( ViewRange current )
    {
        super( current );
    }

    @Override
    public ViewTypes getViewType()
    {
        return ViewTypes.Month;
    }

    @Override
    public int getViewRangeMax()
    {
        return 31;
    }
}
