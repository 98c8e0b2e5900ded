package coop.nisc.android.core.ui.activity;

/**
 * Picking an account to see its payment history. Shows only its title and the navigation drawer for now.
 */
public class SelectAccountForPaymentHistoryActivity extends PlainScreenActivity {
}
