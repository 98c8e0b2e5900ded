package coop.nisc.android.core.event.graph;

/**
 * The member asked for the usage chart's settings.
 */
public class ShowUsageSettingsEvent
{
}
