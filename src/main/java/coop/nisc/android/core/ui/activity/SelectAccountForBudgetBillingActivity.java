package coop.nisc.android.core.ui.activity;

/**
 * Picking an account for budget billing. Shows only its title and the navigation drawer for now.
 */
public class SelectAccountForBudgetBillingActivity extends PlainScreenActivity {
}
