package coop.nisc.android.core.util;

/**
 * Tags of the fragments and dialogs the screens show, each distinct.
 */
public final class FragmentTags
{
    public static final String EFFECTIVE_DATE_TAG = "coop.nisc.android.core.EffectiveDate";
    public static final String SEASONAL_START_TAG = "coop.nisc.android.core.SeasonalStart";
    public static final String SEASONAL_END_TAG = "coop.nisc.android.core.SeasonalEnd";
    public static final String BILL_HISTORY_ADJUSTMENT = "coop.nisc.android.core.BillHistoryAdjustment";

    private FragmentTags()
    {
    }
}
