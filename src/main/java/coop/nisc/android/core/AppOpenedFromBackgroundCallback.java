package coop.nisc.android.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.dependencyinjection.Scopes;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.server.provider.CoopConfigurationProvider;
import coop.nisc.android.core.server.service.AlertService;
import coop.nisc.android.core.server.service.NotificationService;
import coop.nisc.android.core.smarthubwifi.server.service.WIFILoginRefreshService;
import coop.nisc.android.core.util.IntentFactory;
import coop.nisc.android.core.util.UtilObject;

import toothpick.Toothpick;

/**
 * This class when registered as a lifecycle callback through
 * {@link android.app.Application#registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks)}
 * will notify onApplicationReopenedFromBackground when an activity is resumed from the background.
 */

public class AppOpenedFromBackgroundCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Count starts and stops across all activities. They are never reset; the app is in the
     * background when every started activity has also stopped.
     */
    private int started;
    private int stopped;
    private boolean sentToBackground;

    @Override
    public void onActivityResumed(Activity activity) {
        // The flag is cleared here, so the refresh runs once per return from the background and
        // not on every activity switch.
        if(sentToBackground){
            sentToBackground = false;
            onApplicationReopenedFromBackground(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;
        // A stop during a configuration change is left out because the activity is recreated and
        // starts at once. When moving between activities the new one starts before the old one
        // stops, so the counts differ.
        if(!activity.isChangingConfigurations() && stopped == started){
            sentToBackground = true;
            // The WiFi login refresh job only runs while the app is in the foreground; it is
            // recreated on return.
            WIFILoginRefreshService.Companion.cancelJob();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * The configuration download and notification fetch always run. Only the WiFi job restart
     * depends on a loaded coop detail with SmartHub WiFi enabled.
     */
    private static void onApplicationReopenedFromBackground(Context context) {
        final Injector injector = SmartHubToothpick.getInjector();
        ConfigurationManager configurationManager = injector.getInstance(ConfigurationManager.class);
        if(configurationManager != null && configurationManager.getCoopDetail() != null) {
            if (configurationManager.getCoopDetail().getSmarthubWifiEnabled()) {
                restartWifiLoginRefreshService(context);
            }
        }
        downloadCoopConfig(context);
        fetchNotifications(context);
    }

    private static void restartWifiLoginRefreshService(Context context) {
        WIFILoginRefreshService.Companion.createJob(context);
    }

    private static void fetchNotifications(Context context) {
        NotificationService.enqueueWork(context, IntentFactory.getPullNotificationIntent(context, false));
        AlertService.enqueueWork(context, IntentFactory.getAlertIntent(context));
    }

    /**
     * Runs off the UI thread. Failures only reach handleError and are logged, so the app keeps the
     * configuration it already has.
     */
    private static void downloadCoopConfig(Context context) {
        new NiscAsyncTask<Void, Void, Void>(context) {
            @Override
            protected void handleError(Context context, Exception error) {
                Logger.e(AppOpenedFromBackgroundCallback.class, "Unable to download coop configuration ", error);
            }

            @Override
            protected Void doCheckedInBackgroundThread(Context context, Void... params) throws Exception {
                final Injector injector = Toothpick.openScope(Scopes.ROOT).getInstance(Injector.class);
                final ServiceProviderContext serviceProviderContext = injector.getInstance(ServiceProviderContext.class);
                final CoopConfigurationProvider coopConfigurationProvider = injector.getInstance(CoopConfigurationProvider.class);

                // Skip quietly when either dependency is missing or no service provider is
                // selected yet.
                if (UtilObject.notNull(coopConfigurationProvider,serviceProviderContext) && serviceProviderContext.hasCurrentServiceProvider()) {
                    final String configJson = coopConfigurationProvider.getCoopConfigurationJson(serviceProviderContext.getCurrentDomain());
                    final ConfigurationManager configurationManager = injector.getInstance(ConfigurationManager.class);
                    configurationManager.initCoopConfiguration(configJson, false);
                }

                return null;
            }

            @Override
            protected void doBeforeOnUiThread(Context context) {

            }

            @Override
            protected void doAfterOnUiThread(Context context, Void result) {

            }
        }.execute();
    }
}
