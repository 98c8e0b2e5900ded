package coop.nisc.android.core.util;

import javax.inject.Inject;

/**
 * Helpers for the app's files.
 */
public class UtilFile
{
    @Inject
    public UtilFile()
    {
    }
}
