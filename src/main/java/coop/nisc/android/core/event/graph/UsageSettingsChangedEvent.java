/*
 * Immutable message carrying the meter and usage preferences chosen for the usage chart. The
 * sender sets both at construction, and receivers read them back unchanged because neither field
 * can be reassigned.
 */
package coop.nisc.android.core.event.graph;

import coop.nisc.android.core.pojo.meter.Meter;
import coop.nisc.android.core.pojo.meter.UsagePreferences;

/**
 * The meter and preferences the usage chart shows.
 */
public class UsageSettingsChangedEvent
{
    private final Meter selectedMeter;
    private final UsagePreferences preferences;

    public UsageSettingsChangedEvent( Meter selectedMeter, UsagePreferences preferences )
    {
        this.selectedMeter = selectedMeter;
        this.preferences = preferences;
    }

    public Meter getSelectedMeter()
    {
        return selectedMeter;
    }

    public UsagePreferences getPreferences()
    {
        return preferences;
    }
}
