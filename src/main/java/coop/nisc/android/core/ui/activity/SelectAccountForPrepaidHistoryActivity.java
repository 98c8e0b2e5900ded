package coop.nisc.android.core.ui.activity;

/**
 * Picking a prepaid account to see its history. Shows only its title and the navigation drawer for now.
 */
public class SelectAccountForPrepaidHistoryActivity extends PlainScreenActivity {
}
