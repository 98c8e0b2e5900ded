package coop.nisc.android.core.comparator;

import coop.nisc.android.core.pojo.usage.RateType;

import java.util.Comparator;

/**
 * Orders rate types by their display priority, so bars stack and rows list in one fixed order.
 */
public class RateTypeComparator implements Comparator<RateType>
{
    @Override
    public int compare( RateType lhs, RateType rhs )
    {
        return Integer.compare( lhs.getDisplayPriority(), rhs.getDisplayPriority() );
    }
}
