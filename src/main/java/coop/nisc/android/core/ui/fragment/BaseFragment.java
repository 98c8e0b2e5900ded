package coop.nisc.android.core.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Bus;

import coop.nisc.android.core.dependencyinjection.Scopes;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.ui.activity.BaseActivity;

import javax.inject.Inject;

import toothpick.Toothpick;

/**
 * The app's fragments: injects the subclass's @Inject fields before the subclass's onCreate body
 * runs, and keeps the fragment registered on the bus while it is resumed.
 */
public class BaseFragment extends Fragment {

    private static final String MESSAGE_TAG = "coop.nisc.android.core.Message";

    @Inject Bus bus;
    @Inject ConfigurationManager configurationManager;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        Toothpick.inject( this, Toothpick.openScope( Scopes.ROOT ) );
        super.onCreate( savedInstanceState );
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register( this );
    }

    @Override
    public void onPause() {
        bus.unregister( this );
        super.onPause();
    }

    /**
     * The page this fragment shows, as analytics names it.
     */
    public String getPageId() {
        return getClass().getSimpleName();
    }

    /**
     * Analytics are not configured in this build, so the event is written to the log.
     */
    protected void trackEvent( String action, String label, long value ) {
        Log.i( "Analytics", getPageId() + ": " + action + " " + label + " " + value );
    }

    /**
     * Null until the selected co-op's configuration has been loaded.
     */
    protected CoopConfiguration getCoopConfiguration() {
        return configurationManager.getCoopConfiguration();
    }

    protected void showLoadingView() {
        if ( getActivity() instanceof BaseActivity ) {
            ( (BaseActivity) getActivity() ).showLoading();
        }
    }

    protected void removeLoadingView() {
        if ( getActivity() instanceof BaseActivity ) {
            ( (BaseActivity) getActivity() ).removeLoading();
        }
    }

    /**
     * Shows the message in a dialog; with finishOnDismiss the screen closes when it is dismissed.
     */
    protected void showMessageView( String title, String message, boolean finishOnDismiss ) {
        MessageDialogFragment.newInstance( title, message, finishOnDismiss ).show( getParentFragmentManager(), MESSAGE_TAG );
    }
}
