/*
 * Copies the old default preference file and the old prepaid file into the new global and provider
 * stores, then empties both old files. A legacy key goes to the global store if it is listed in
 * GLOBAL_KEYS and to the provider store otherwise; every prepaid key goes to the provider store.
 * copy skips a key the target already held, so a value already written under the new layout is not
 * overwritten.
 */
package coop.nisc.android.core.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Moves the preferences of earlier versions, which kept everything in the app's default preference
 * file and prepaid data in a file of its own, into the global and provider preferences.
 */
public final class PreferenceMigration
{
    /**
     * The keys that belong to the app rather than to one co-op.
     */
    private static final List<String> GLOBAL_KEYS = Arrays.asList( "auto_logout", "crashReportingEnabled", "globallyLoggedOut" );

    private PreferenceMigration()
    {
    }

    /**
     * Values already in the target files are kept; the old files are emptied afterwards.
     */
    public static void migrate( Context context,
                                SharedPreferences globalPreferences,
                                SharedPreferences providerPreferences,
                                SharedPreferences prepaidPreferences )
    {
        // This is the name the platform gives the default preference file: the package name
        // followed by "_preferences".
        final SharedPreferences legacyPreferences =
                context.getSharedPreferences( context.getPackageName() + "_preferences", Context.MODE_PRIVATE );
        final SharedPreferences.Editor globalEditor = globalPreferences.edit();
        final SharedPreferences.Editor providerEditor = providerPreferences.edit();

        for ( Map.Entry<String, ?> entry : legacyPreferences.getAll().entrySet() )
        {
            if ( GLOBAL_KEYS.contains( entry.getKey() ) )
            {
                copy( globalPreferences, globalEditor, entry );
            }
            else
            {
                copy( providerPreferences, providerEditor, entry );
            }
        }
        // copy checks only what the target held before this call, not the editor's pending puts.
        // So a key present in both old files ends up with the prepaid value.
        for ( Map.Entry<String, ?> entry : prepaidPreferences.getAll().entrySet() )
        {
            copy( providerPreferences, providerEditor, entry );
        }

        globalEditor.apply();
        providerEditor.apply();
        // The old files are cleared only after the copies are queued, so a second run finds
        // nothing left to move.
        legacyPreferences.edit().clear().apply();
        prepaidPreferences.edit().clear().apply();
    }

    @SuppressWarnings( "unchecked" )
    private static void copy( SharedPreferences target, SharedPreferences.Editor editor, Map.Entry<String, ?> entry )
    {
        final String key = entry.getKey();
        final Object value = entry.getValue();
        if ( target.contains( key ) )
        {
            return;
        }
        if ( value instanceof String )
        {
            editor.putString( key, (String) value );
        }
        else if ( value instanceof Boolean )
        {
            editor.putBoolean( key, (Boolean) value );
        }
        else if ( value instanceof Integer )
        {
            editor.putInt( key, (Integer) value );
        }
        else if ( value instanceof Long )
        {
            editor.putLong( key, (Long) value );
        }
        else if ( value instanceof Float )
        {
            editor.putFloat( key, (Float) value );
        }
        else if ( value instanceof Set )
        {
            // Only types that SharedPreferences can hold are matched; any other value, including
            // null, is skipped. The unchecked cast relies on SharedPreferences storing only string
            // sets.
            editor.putStringSet( key, (Set<String>) value );
        }
    }
}
