package coop.nisc.android.core.util;

import coop.nisc.android.core.graph.view.ViewTypes;

import java.util.Calendar;

/**
 * INTERIM, not part of the app: the one member of util/UtilGraph.java that the reading providers
 * call, copied from it, so they build while that file is still on the pom's exclude list (what
 * else it needs comes with the usage screens). The build copies src/main/java after this
 * directory, so once UtilGraph.java comes off the exclude list it replaces this copy; delete this
 * file and its pom entry then.
 */
public final class UtilGraph
{
    private UtilGraph()
    {
    }

    public static boolean isViewingCurrentUsageYear(long currentViewStartTime, ViewTypes viewType)
    {
        // True only for the yearly view whose start is at or after the start of the current year
        // in server time.
        Calendar startOfYear = UtilDate.getServerCalendarInstance();
        UtilDate.setCalendarToStartOfYear(startOfYear);
        return startOfYear.getTimeInMillis() <= currentViewStartTime && ViewTypes.Year.equals(viewType);
    }
}
