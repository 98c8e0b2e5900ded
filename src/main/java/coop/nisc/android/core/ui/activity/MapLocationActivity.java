package coop.nisc.android.core.ui.activity;

/**
 * The co-op's locations on a map. Shows only its title and the navigation drawer for now.
 */
public class MapLocationActivity extends PlainScreenActivity {
}
