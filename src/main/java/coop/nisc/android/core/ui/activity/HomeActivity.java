package coop.nisc.android.core.ui.activity;

import android.os.Bundle;

/**
 * The signed-in member's home screen.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }
}
