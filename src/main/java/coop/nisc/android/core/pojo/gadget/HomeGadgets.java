/*
 * Lists the app's main areas, each with three values: the name matched against the co-op
 * configuration, a title string resource and an icon drawable resource. Each constant's values are
 * fixed at declaration and read through the three getters.
 */
package coop.nisc.android.core.pojo.gadget;

import coop.nisc.android.core.R;

/**
 * The app's main areas. The name matches HomeGadgetInfo.name in the co-op configuration and is
 * used in analytics page ids.
 */
public enum HomeGadgets
{
    HOME_GADGET( "home", R.string.gadget_home, R.drawable.ic_gadget_home ),
    BILLING_GADGET( "billing", R.string.gadget_billing, R.drawable.ic_gadget_billing ),
    USAGE_ANALYSIS_GADGET( "usageAnalysis", R.string.gadget_usage_analysis, R.drawable.ic_gadget_usage_analysis ),
    DOCUMENTS( "documents", R.string.gadget_documents, R.drawable.ic_gadget_documents ),
    MANAGE_DEVICES( "manageDevices", R.string.gadget_manage_devices, R.drawable.ic_gadget_manage_devices ),
    CONTACT_US_GADGET( "contactUs", R.string.gadget_contact_us, R.drawable.ic_gadget_contact_us ),
    SETTINGS_GADGET( "settings", R.string.gadget_settings, R.drawable.ic_gadget_settings );

    private final String gadgetName;
    private final int titleResId;
    private final int iconResId;

    HomeGadgets( String gadgetName, int titleResId, int iconResId )
    {
        this.gadgetName = gadgetName;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    /**
     * Returns the configuration name, not the constant's name(): for BILLING_GADGET this gives
     * "billing", while name() gives "BILLING_GADGET".
     */
    public String getName()
    {
        return gadgetName;
    }

    public int getTitleResId()
    {
        return titleResId;
    }

    public int getIconResId()
    {
        return iconResId;
    }
}
