/*
 * Base application class whose startup sets the logger configuration, reads preferences and runs a
 * one-time preference migration, turns crash reporting on or off from the build information, opens
 * the database, applies the auto-logout setting and registers the callback that reacts to
 * returning from the background. The mode, preference manager, build information and service
 * provider context are static, so the static helpers below read state that onCreate (or a
 * subclass, for mode and build information) stored earlier. Most of those helpers dereference that
 * state without a null check and so expect onCreate to have run first. A separate tag-keyed map
 * holds contexts through weak references.
 */
package coop.nisc.android.core.application;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import coop.nisc.android.core.AppOpenedFromBackgroundCallback;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.buildinformation.BuildInformation;
import coop.nisc.android.core.database.impl.NiscMobileDatabase;
import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.log.LoggerConfig;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.preference.PreferenceMigration;
import coop.nisc.android.core.receiver.AutoLogoutReceiver;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilFile;
import coop.nisc.android.core.util.UtilString;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.inject.Inject;

public abstract class NiscMobileApplication extends MultiDexApplication {

    public static final int API_LEVEL = 46;

    public static final String APP_VERSION = "3.8";
    public static final String DEVELOPMENT_ANALYTICS_ID = "YOUR_DEVELOPMENT_ANALYTICS_ID";
    public static final String PRODUCTION_ANALYTICS_ID = "YOUR_PRODUCTION_ANALYTICS_ID";
    public static final String BASE_URL = "/services";

    public static boolean shouldRefreshConfig = false;
    public static boolean shouldSelectProvider = false;
    public static boolean shouldSendToMarket = false;

    @Inject
    UtilAnalytics utilAnalytics;
    @Inject
    UtilAccount utilAccount;
    @Inject
    UtilFile utilFile;
    @Inject
    Injector injector;

    /**
     * Weak references keep this map from holding activities in memory; entries whose context has
     * been collected are removed only when looked up.
     */
    private final HashMap<String, WeakReference<Context>> contextObjects = new HashMap<>();

    private static Mode mode;
    private static PreferenceManager preferenceManager;

    private static BuildInformation buildInformation;
    private static ServiceProviderContext serviceProviderContext;

    public static Mode getMode() {
        return mode;
    }

    /**
     * An instance setter writing a static field, so the mode is shared by every caller of getMode.
     */
    public void setMode(Mode mode) {
        NiscMobileApplication.mode = mode;
    }

    protected abstract LoggerConfig getLoggerConfiguration();

    protected void setBuildInformation(BuildInformation buildInformation) {
        NiscMobileApplication.buildInformation = buildInformation;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.setConfiguration(getLoggerConfiguration());

        // Stored statically for shouldLogout, setShouldLogout and getApplicationSharedPreferences;
        // of these only getApplicationSharedPreferences tolerates it being unset. The injector
        // must already be injected when onCreate runs.
        preferenceManager = injector.getInstance(PreferenceManager.class);
        final SharedPreferences providerPreferences = preferenceManager.getProviderPreferences();
        final SharedPreferences globalPreferences = preferenceManager.getGlobalPreferences();

        // Runs before the later steps read the auto-logout and crash-reporting values, so they see
        // migrated data.
        migrateSharedPreferences(
                this,
                globalPreferences,
                providerPreferences,
                getSharedPreferences("prepaid_preferences.xml", MODE_PRIVATE)
        );

        serviceProviderContext = injector.getInstance(ServiceProviderContext.class);

        // Only IllegalStateException is caught, logged and ignored so startup goes on without
        // crash reporting; buildInformation must already be set here or the unchecked
        // NullPointerException ends onCreate.
        try {
            final FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            if (buildInformation.isCrashReportingEnabled()) {
                globalPreferences.edit()
                        .putBoolean("crashReportingEnabled", true)
                        .apply();

                firebaseCrashlytics.setCrashlyticsCollectionEnabled(true);
                // With no stored user, the literal text "null" becomes the crash report user id.
                firebaseCrashlytics.setUserId(providerPreferences.getString("user", "null"));
                firebaseCrashlytics.setCustomKey("domain", serviceProviderContext.getCurrentDomain());
            } else {
                firebaseCrashlytics.setCrashlyticsCollectionEnabled(false);
            }
        } catch (IllegalStateException e) {
            Logger.e(this.getClass(),"Firebase not initialized", e);
        }

        // Asking for a readable database makes it open during startup rather than on first use.
        NiscMobileDatabase.Companion.getInstance(
                NiscMobileDatabase.Companion.getExecutor(),
                NiscMobileDatabase.Companion.getDatabaseName(),
                NiscMobileRoomDatabase.Companion.getInstance(this),
                this
        ).getReadableDatabase();

        // Defaults to disabled when the preference was never written.
        AutoLogoutReceiver.setAutoLogout(globalPreferences.getBoolean("auto_logout", false));

        setupActivityCallbacks();
    }

    private static void migrateSharedPreferences(
            Context context,
            SharedPreferences globalPreferences,
            SharedPreferences providerPreferences,
            SharedPreferences prepaidPreferences
    ) {
        final String migratedSharedPreferencesKey = "migratedSharedPreferences";
        // The marker is written only after migrate returns, so if migrate throws, the marker stays
        // unset and migration is tried again on the next launch.
        final boolean shouldMigratePreferences = !globalPreferences.getBoolean(migratedSharedPreferencesKey, false);
        if (shouldMigratePreferences) {
            PreferenceMigration.migrate(
                    context,
                    globalPreferences,
                    providerPreferences,
                    prepaidPreferences
            );

            globalPreferences.edit()
                    .putBoolean(migratedSharedPreferencesKey, true)
                    .apply();
        }
    }

    private void setupActivityCallbacks(){
        registerActivityLifecycleCallbacks(new AppOpenedFromBackgroundCallback());
    }

    /**
     * Returns null both for an unknown tag and for a context already collected; in the second case
     * the stale entry is dropped as well.
     */
    public synchronized Context getActiveContext(String tag) {
        WeakReference<Context> activeContext = contextObjects.get(tag);
        if (activeContext == null) {
            return null;
        }

        Context context = activeContext.get();
        if (context == null) {
            contextObjects.remove(tag);
        }
        return context;
    }

    /**
     * Replaces any earlier context stored under the same tag; synchronized on the same monitor as
     * getActiveContext so the map is never used by two threads at once.
     */
    public synchronized void setActiveContext(String tag, Context activity) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(activity);
        contextObjects.put(tag, contextWeakReference);
    }

    public static boolean coopSelected() {
        return serviceProviderContext.hasCurrentServiceProvider();
    }

    /**
     * Logout is required if the flag is set or if the stored password or user is missing or empty;
     * for example user "a" with no password yields true even when the flag is false.
     */
    public static boolean shouldLogout() {
        SharedPreferences prefs = preferenceManager.getProviderPreferences();
        return prefs.getBoolean("shouldLogout", false) ||
                UtilString.isNullOrEmpty(prefs.getString("password", null)) ||
                UtilString.isNullOrEmpty(prefs.getString("user", null));
    }

    public static void setShouldLogout(boolean logout) {
        preferenceManager.getProviderPreferences().edit().putBoolean("shouldLogout", logout).apply();
    }

    public static SharedPreferences getApplicationSharedPreferences() {
        if (preferenceManager == null) return null;
        return preferenceManager.getProviderPreferences();
    }

    public static boolean isCustomApp() {
        // Written as constant.equals(mode) so an unset mode gives false instead of throwing.
        return Mode.custom.equals(mode);
    }

    public static String getApplicationName(Context context) {
        int stringId = context.getApplicationInfo().labelRes;
        return context.getString(stringId);
    }

    public static boolean isCrashReportingEnabled() {
        // False when build information was never set.
        return buildInformation != null && buildInformation.isCrashReportingEnabled();
    }

    public enum Mode {
        dev,
        prod,
        custom,
        uitest
    }
}
