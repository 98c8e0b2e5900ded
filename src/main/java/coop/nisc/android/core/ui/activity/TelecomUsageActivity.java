package coop.nisc.android.core.ui.activity;

/**
 * The member's telecom usage. Shows only its title and the navigation drawer for now.
 */
public class TelecomUsageActivity extends PlainScreenActivity {
}
