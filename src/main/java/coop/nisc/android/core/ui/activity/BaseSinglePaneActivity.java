package coop.nisc.android.core.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;

/**
 * A screen that shows one fragment, the pane, as its whole content.
 */
public abstract class BaseSinglePaneActivity extends BaseActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_single_pane );
        // On recreation the fragment manager restores the pane itself.
        if ( savedInstanceState == null ) {
            getSupportFragmentManager().beginTransaction()
                    .add( R.id.single_pane_container, onCreatePane() )
                    .commit();
        }
    }

    /**
     * Called on the screen's first creation only.
     */
    protected abstract Fragment onCreatePane();
}
