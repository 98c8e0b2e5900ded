package coop.nisc.android.core.preference;

import android.content.Context;

import com.google.gson.Gson;

import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions;

/**
 * The co-op's contact-us options, kept as JSON in its provider preferences under
 * CONTACT_TRACKING_JSON (ConfigurationManager.clearContactTrackingOptions clears them).
 */
public final class ContactUsPreferences
{
    private ContactUsPreferences()
    {
    }

    /**
     * Null while none are kept.
     */
    public static CoopContactUsOptions getCoopContactUsOptions( Context context, PreferenceManager preferenceManager )
    {
        final String json = preferenceManager.getProviderPreferences().getString( ProviderPreferenceKeys.CONTACT_TRACKING_JSON, null );
        return json == null ? null : new Gson().fromJson( json, CoopContactUsOptions.class );
    }
}
