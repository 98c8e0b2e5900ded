package coop.nisc.android.core.graph;

import coop.nisc.android.core.pojo.reading.Interval;

/**
 * What a chart entry stands for: its reading's interval and whether the reading was estimated or
 * edited.
 */
public class GraphEntryData
{
    private final Interval entryInterval;
    private final boolean estimated;
    private final boolean edited;

    public GraphEntryData( Interval entryInterval )
    {
        this( entryInterval, false, false );
    }

    public GraphEntryData( Interval entryInterval, boolean estimated, boolean edited )
    {
        this.entryInterval = entryInterval;
        this.estimated = estimated;
        this.edited = edited;
    }

    public Interval getEntryInterval()
    {
        return entryInterval;
    }

    public boolean isEstimated()
    {
        return estimated;
    }

    public boolean isEdited()
    {
        return edited;
    }
}
