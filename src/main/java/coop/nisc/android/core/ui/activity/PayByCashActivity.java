package coop.nisc.android.core.ui.activity;

/**
 * Paying the member's bills in cash. Shows only its title and the navigation drawer for now.
 */
public class PayByCashActivity extends PlainScreenActivity {
}
