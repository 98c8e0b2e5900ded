package coop.nisc.android.core.util;

import android.app.Activity;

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
     * The page id of a gadget's page, e.g. "contactUs/Zendesk".
     */
    public static String buildPageView( String gadgetName, String page )
    {
        return gadgetName + "/" + page;
    }

    /**
     * No analytics service is part of this build, so the page view goes nowhere.
     */
    public static void trackPageView( Activity activity, String pageView )
    {
    }
}
