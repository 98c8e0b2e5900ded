package coop.nisc.android.core.ui.activity;

/**
 * Picking the kind of documents to see. Shows only its title and the navigation drawer for now.
 */
public class SelectDocumentTypeActivity extends PlainScreenActivity {
}
