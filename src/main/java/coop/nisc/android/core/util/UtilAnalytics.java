package coop.nisc.android.core.util;

import javax.inject.Inject;

/**
 * Helpers for usage analytics.
 */
public class UtilAnalytics
{
    @Inject
    public UtilAnalytics()
    {
    }
}
