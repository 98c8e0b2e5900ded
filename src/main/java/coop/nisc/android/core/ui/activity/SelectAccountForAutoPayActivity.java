package coop.nisc.android.core.ui.activity;

/**
 * Picking an account to sign up for auto pay. Shows only its title and the navigation drawer for now.
 */
public class SelectAccountForAutoPayActivity extends PlainScreenActivity {
}
