package coop.nisc.android.core.ui.activity;

/**
 * Reporting an issue to the co-op; the extra "allAccountsInactive" tells whether every account is inactive. Shows only its title and the navigation drawer for now.
 */
public class ContactUsActivity extends PlainScreenActivity {
}
