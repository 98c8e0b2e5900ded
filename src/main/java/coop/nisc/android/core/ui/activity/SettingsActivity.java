package coop.nisc.android.core.ui.activity;

/**
 * The member's settings. Shows only its title and the navigation drawer for now.
 */
public class SettingsActivity extends PlainScreenActivity {
}
