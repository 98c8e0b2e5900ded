package coop.nisc.android.core.event.graph;

import coop.nisc.android.core.pojo.reading.IntervalReadingRequest;

import java.util.Map;

/**
 * Asks for the readings of a request to be downloaded and stored.
 */
public class IntervalReadingRequestEvent
{
    private final IntervalReadingRequest request;

    public IntervalReadingRequestEvent( IntervalReadingRequest request )
    {
        this.request = request;
    }

    public IntervalReadingRequest getRequest()
    {
        return request;
    }

    /**
     * Flags to pass on with the request; none are sent yet, so this is null.
     */
    public Map<String, Boolean> getExtras()
    {
        return null;
    }
}
