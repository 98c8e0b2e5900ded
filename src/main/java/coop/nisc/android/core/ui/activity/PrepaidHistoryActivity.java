package coop.nisc.android.core.ui.activity;

/**
 * The history of the prepaid account in the extra "coop.nisc.android.core.Account". Shows only its title and the navigation drawer for now.
 */
public class PrepaidHistoryActivity extends PlainScreenActivity {
}
