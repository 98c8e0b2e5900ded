package coop.nisc.android.core.util;

import coop.nisc.android.core.pojo.reading.Read;

/**
 * Rules about interval readings shared by the providers and the chart.
 */
public final class UtilIntervalReading
{
    private UtilIntervalReading()
    {
    }

    public static boolean isEstimatedRead( Read read )
    {
        return read.getMetrics() != null && read.getMetrics().isEstimated();
    }

    public static boolean isEditedRead( Read read )
    {
        return read.getMetrics() != null && read.getMetrics().isEdited();
    }
}
