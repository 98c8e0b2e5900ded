package coop.nisc.android.core.ui.activity;

/**
 * The usage chart's settings screen, opened from the chart for result; its content is not written
 * yet, so it shows only its title and the navigation drawer.
 */
public class UsageSettingsActivity extends PlainScreenActivity {
}
