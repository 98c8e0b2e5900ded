package coop.nisc.android.core.graph.view;

import coop.nisc.android.core.pojo.reading.Read;

/**
 * The span a chart shows, from start to end (both included), the end of the latest data there is
 * to show, and for a month the billing period it is.
 */
public class ViewRange
{
    private final long start;
    private final long end;
    private final long last;
    private final Read currentBillingPeriod;

    public ViewRange( long start, long end, long last, Read currentBillingPeriod )
    {
        this.start = start;
        this.end = end;
        this.last = last;
        this.currentBillingPeriod = currentBillingPeriod;
    }

    public long getStart()
    {
        return start;
    }

    public long getEnd()
    {
        return end;
    }

    public long getLast()
    {
        return last;
    }

    /**
     * Null except in the month view.
     */
    public Read getCurrentBillingPeriod()
    {
        return currentBillingPeriod;
    }
}
