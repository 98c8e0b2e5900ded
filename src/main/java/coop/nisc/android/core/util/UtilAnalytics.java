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

    /**
     * The page id of a gadget's page, e.g. "usage:graph".
     */
    public static String buildPageView( String gadget, String page )
    {
        return gadget + ":" + page;
    }
}
