package coop.nisc.android.core.util;

import javax.inject.Inject;

/**
 * Helpers for the member's accounts.
 */
public class UtilAccount
{
    @Inject
    public UtilAccount()
    {
    }
}
