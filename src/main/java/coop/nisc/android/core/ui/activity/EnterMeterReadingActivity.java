package coop.nisc.android.core.ui.activity;

/**
 * Entering meter readings for the meters in the extra "ConsumerReadMeterData". Shows only its title and the navigation drawer for now.
 */
public class EnterMeterReadingActivity extends PlainScreenActivity {
}
