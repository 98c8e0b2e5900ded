package coop.nisc.android.core.ui.activity;

import android.os.Bundle;

import coop.nisc.android.core.R;

/**
 * A signed-in screen that shows only its title (its label in the manifest) and the navigation
 * drawer: the screens the drawer opens whose content is not written yet.
 */
public class PlainScreenActivity extends BaseActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_plain );
    }
}
