package coop.nisc.android.core.util;

import android.app.Activity;
import android.content.Intent;

import coop.nisc.android.core.smarthubwifi.server.service.WIFILoginRefreshService;
import coop.nisc.android.core.ui.activity.HomeActivity;

/**
 * Moves between the app's screens on behalf of an activity.
 */
public class ActivityHelper {

    private final Activity activity;

    public ActivityHelper( Activity activity ) {
        this.activity = activity;
    }

    /**
     * Opens the home screen, closing the screens above it.
     */
    public void goHome() {
        activity.startActivity( new Intent( activity, HomeActivity.class ).addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ) );
    }

    /**
     * Stops the WiFi work of the co-op being left.
     */
    public static void clearWifiManagersAndServices() {
        WIFILoginRefreshService.Companion.cancelJob();
    }
}
