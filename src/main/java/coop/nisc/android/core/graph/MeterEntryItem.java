package coop.nisc.android.core.graph;

import coop.nisc.android.core.pojo.meter.Meter;

/**
 * A meter as a choice in a list: the member's description of it, or its number.
 */
public class MeterEntryItem
{
    private final Meter meter;
    private final String description;

    public MeterEntryItem( Meter meter, String description )
    {
        this.meter = meter;
        this.description = description;
    }

    public Meter getMeter()
    {
        return meter;
    }

    public String getText()
    {
        return description != null ? description : meter.getMeterNumber();
    }
}
