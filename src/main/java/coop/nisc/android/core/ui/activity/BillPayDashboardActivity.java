package coop.nisc.android.core.ui.activity;

/**
 * Paying the member's bills. Shows only its title and the navigation drawer for now.
 */
public class BillPayDashboardActivity extends PlainScreenActivity {
}
