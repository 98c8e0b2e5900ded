package coop.nisc.android.core.graph.view.impl;

import coop.nisc.android.core.graph.view.ViewRange;
import coop.nisc.android.core.graph.view.ViewTypes;

/**
 * The year view: one calendar year, by billing period; the current year adds the unbilled period.
 */
public class YearViewType extends BaseViewType
{
    public YearViewType( ViewRange current )
    {
        super( current );
    }

    @Override
    public ViewTypes getViewType()
    {
        return ViewTypes.Year;
    }

    @Override
    public int getViewRangeMax()
    {
        return 13;
    }
}
