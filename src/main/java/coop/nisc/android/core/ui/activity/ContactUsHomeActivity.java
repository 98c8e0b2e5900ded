package coop.nisc.android.core.ui.activity;

/**
 * The co-op's contact details. Shows only its title and the navigation drawer for now.
 */
public class ContactUsHomeActivity extends PlainScreenActivity {
}
