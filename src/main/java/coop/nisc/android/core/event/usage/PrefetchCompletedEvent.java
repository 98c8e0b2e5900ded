package coop.nisc.android.core.event.usage;

/**
 * The usage fetch of the member's service locations has finished.
 */
public class PrefetchCompletedEvent
{
}
