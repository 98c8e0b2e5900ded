/*
 * Immutable message naming the interval reading request whose usage readings were stored.
 * Receivers get the same request back through getRequest.
 */
package coop.nisc.android.core.event.usage;

import coop.nisc.android.core.pojo.reading.IntervalReadingRequest;

/**
 * The usage readings of the request are stored.
 */
public class UsageDataReceivedEvent
{
    private final IntervalReadingRequest request;

    public UsageDataReceivedEvent( IntervalReadingRequest request )
    {
        this.request = request;
    }

    public IntervalReadingRequest getRequest()
    {
        return request;
    }
}
