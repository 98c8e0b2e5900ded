package coop.nisc.android.core.ui.activity;

/**
 * The bill history of the account in the extra "coop.nisc.android.core.Account". Shows only its title and the navigation drawer for now.
 */
public class BillHistoryActivity extends PlainScreenActivity {
}
