/*
 * Immutable message pairing an interval reading request with the throwable that stopped it, so a
 * receiver can tell which request failed and why. Neither value is checked for null.
 */
package coop.nisc.android.core.event.usage;

import coop.nisc.android.core.pojo.reading.IntervalReadingRequest;

/**
 * The readings of the request could not be had.
 */
public class UsageDataExceptionEvent
{
    private final IntervalReadingRequest request;
    private final Throwable exception;

    public UsageDataExceptionEvent( IntervalReadingRequest request, Throwable exception )
    {
        this.request = request;
        this.exception = exception;
    }

    public IntervalReadingRequest getRequest()
    {
        return request;
    }

    public Throwable getException()
    {
        return exception;
    }
}
