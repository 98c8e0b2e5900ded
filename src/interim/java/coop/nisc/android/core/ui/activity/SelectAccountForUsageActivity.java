package coop.nisc.android.core.ui.activity;

/**
 * INTERIM, not part of the app: a plain screen under the name of ui/activity/SelectAccountForUsageActivity.java,
 * so the navigation drawer, which starts it, builds while that file is still on the pom's exclude
 * list (it comes with the usage screens). The build copies src/main/java after this directory, so
 * once SelectAccountForUsageActivity.java comes off the exclude list it replaces this class;
 * delete this file then.
 */
public class SelectAccountForUsageActivity extends PlainScreenActivity {
}
