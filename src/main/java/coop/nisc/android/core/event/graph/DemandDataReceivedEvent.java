package coop.nisc.android.core.event.graph;

import coop.nisc.android.core.pojo.reading.IntervalReadingRequest;

/**
 * The demand (KW) readings of the request are stored.
 */
public class DemandDataReceivedEvent
{
    private final IntervalReadingRequest request;

    public DemandDataReceivedEvent( IntervalReadingRequest request )
    {
        this.request = request;
    }

    public IntervalReadingRequest getRequest()
    {
        return request;
    }
}
