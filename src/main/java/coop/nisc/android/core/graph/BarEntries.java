package coop.nisc.android.core.graph;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Bars built from readings, with the width to draw them (in x units) and the shortest reading
 * interval they came from (ms).
 */
public class BarEntries
{
    private final List<BarEntry> entries;
    private final float barWidth;
    private final long intervalLength;

    public BarEntries( List<BarEntry> entries, float barWidth, long intervalLength )
    {
        this.entries = entries;
        this.barWidth = barWidth;
        this.intervalLength = intervalLength;
    }

    public List<BarEntry> getEntries()
    {
        return entries;
    }

    public float getBarWidth()
    {
        return barWidth;
    }
}
