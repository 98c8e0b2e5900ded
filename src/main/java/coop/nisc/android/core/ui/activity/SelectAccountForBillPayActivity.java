package coop.nisc.android.core.ui.activity;

/**
 * Picking the accounts to pay and how much. Shows only its title and the navigation drawer for now.
 */
public class SelectAccountForBillPayActivity extends PlainScreenActivity {
}
