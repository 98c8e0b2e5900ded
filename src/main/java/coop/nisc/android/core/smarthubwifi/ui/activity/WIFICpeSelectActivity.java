package coop.nisc.android.core.smarthubwifi.ui.activity;

import coop.nisc.android.core.ui.activity.PlainScreenActivity;

/**
 * Picking one of the member's WiFi routers. Shows only its title and the navigation drawer for now.
 */
public class WIFICpeSelectActivity extends PlainScreenActivity {
}
