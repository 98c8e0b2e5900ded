package coop.nisc.android.core.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.pojo.utility.ConfigurationManagerImpl;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.ui.fragment.ConfirmServiceProviderFragment;
import coop.nisc.android.core.ui.fragment.MessageDialogFragment;
import coop.nisc.android.core.util.ActivityHelper;

import javax.inject.Inject;

/**
 * This activity will be used to prompt the user for whether or not they are
 * sure they want to continue with the selected coop.
 */
public class ConfirmServiceProviderActivity extends BaseSinglePaneActivity implements ConfirmServiceProviderFragment.ServiceProviderConfirmedListener, MessageDialogFragment.MessageDialogListener {

	@Inject PreferenceManager preferenceManager;
	@Inject Gson gson;
	@Inject ServiceProviderContext serviceProviderContext;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // Set before super.onCreate, so the flag is already false while the base activity is being
        // created.
        setLoggedIn( false );
        super.onCreate( savedInstanceState );
    }

    @Override
    protected Fragment onCreatePane() {
    	// The key must match the one the caller used for the CoopDetail extra. Without that extra,
    	// the fragment receives null.
    	return ConfirmServiceProviderFragment.newInstance( getIntent().getParcelableExtra( "coop.nisc.android.core.CoopDetail" ) );
    }

    @Override
    protected void onRestart() {
    	super.onRestart();
    	// Nothing left to confirm once a provider has been selected
    	if ( NiscMobileApplication.coopSelected() ) {
    		finish();
    	}
    }

	@Override
    public void serviceProviderConfirmed( CoopDetail coopInformation ) {
		/*
		 * Clear out the wifimanagers and service if they are currently
		 * running prior to changing the service provider.
		 */
		ActivityHelper.clearWifiManagersAndServices();

		// The context is switched before saveCoopDetail, which is passed this same context.
		serviceProviderContext.setCurrent(coopInformation.getDomain());

		NotificationManager notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
		// Cancels every notification this app has posted, so none from the previous provider
		// remain.
		notificationManager.cancelAll();

		// This screen is finished first. CLEAR_TASK only takes effect together with NEW_TASK, and
		// it starts login on an empty back stack.
		finish();
		ConfigurationManagerImpl.saveCoopDetail( preferenceManager.getProviderPreferences(), coopInformation, gson, serviceProviderContext );
		Intent showLogin = new Intent( this, LoginActivity.class );
		showLogin.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK );
		showLogin.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		startActivity( showLogin );
    }

    /**
     * Dismissing a dialog needs no handling here.
     */
    @Override
    public void messageDialogDismissed( String tag ) {

    }
}
