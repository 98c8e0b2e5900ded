package coop.nisc.android.core.ui.activity;

/**
 * Picking an account to ask for a payment extension. Shows only its title and the navigation drawer for now.
 */
public class SelectAccountForPaymentExtensionActivity extends PlainScreenActivity {
}
