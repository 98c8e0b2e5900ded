package coop.nisc.android.core.ui.activity;

/**
 * Picking an account to see its bill history. Shows only its title and the navigation drawer for now.
 */
public class SelectAccountForBillHistoryActivity extends PlainScreenActivity {
}
