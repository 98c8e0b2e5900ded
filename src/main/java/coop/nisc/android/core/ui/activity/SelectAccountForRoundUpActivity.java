package coop.nisc.android.core.ui.activity;

/**
 * Picking an account to enroll in the co-op's round-up program. Shows only its title and the navigation drawer for now.
 */
public class SelectAccountForRoundUpActivity extends PlainScreenActivity {
}
