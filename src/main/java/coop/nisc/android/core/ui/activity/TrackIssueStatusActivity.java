package coop.nisc.android.core.ui.activity;

/**
 * The status of the issues the member reported. Shows only its title and the navigation drawer for now.
 */
public class TrackIssueStatusActivity extends PlainScreenActivity {
}
