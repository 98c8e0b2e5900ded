/*
 * Picks the first screen from the app-wide state in NiscMobileApplication, then gets out of the
 * way. When no co-op is selected, confirmCoop fetches the configured co-op's detail on a
 * background task and passes it to the confirmation screen. Otherwise the login or home screen
 * starts at once. In every branch the launcher finishes, either right after starting the next
 * screen or in the task's success or error callback, so it does not stay behind the next screen.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import coop.nisc.android.core.R;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.server.provider.CoopConfigurationProvider;
import coop.nisc.android.core.util.ActivityHelper;

import javax.inject.Inject;

/**
 * The app's entry: opens the screen the member's state calls for and closes. With no co-op
 * selected that is the confirmation of the co-op named by R.string.coop_domain, whose detail comes
 * from the co-op's server; with a co-op but no signed-in member the login; otherwise home.
 */
public class LauncherActivity extends BaseActivity {

    @Inject CoopConfigurationProvider coopConfigurationProvider;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // Marked as not signed in before super.onCreate runs, since this screen comes up before
        // any member has logged in.
        setLoggedIn( false );
        super.onCreate( savedInstanceState );
        if ( !NiscMobileApplication.coopSelected() ) {
            // No finish here: the task's callbacks finish the launcher once the download succeeds
            // or fails.
            confirmCoop();
        } else if ( NiscMobileApplication.shouldLogout() ) {
            startActivity( new Intent( this, LoginActivity.class ) );
            finish();
        } else {
            new ActivityHelper( this ).goHome();
            finish();
        }
    }

    private void confirmCoop() {
        new NiscAsyncTask<Void, Void, CoopDetail>( this ) {
            @Override
            protected void handleError( Context context, Exception error ) {
                Logger.e( LauncherActivity.class, "Unable to download the co-op's detail", error );
                Toast.makeText( context, R.string.launcher_coop_unavailable, Toast.LENGTH_LONG ).show();
                // The launcher closes on failure too, so a failed download ends at the toast
                // instead of leaving an empty launcher open.
                finish();
            }

            @Override
            protected CoopDetail doCheckedInBackgroundThread( Context context, Void... params ) throws Exception {
                return coopConfigurationProvider.getCoopDetail( getString( R.string.coop_domain ) );
            }

            @Override
            protected void doBeforeOnUiThread( Context context ) {
                showLoading();
            }

            @Override
            protected void doAfterOnUiThread( Context context, CoopDetail coopDetail ) {
                // The detail is passed under the same key that ConfirmServiceProviderFragment uses
                // for its argument.
                startActivity( new Intent( context, ConfirmServiceProviderActivity.class ).putExtra( "coop.nisc.android.core.CoopDetail", coopDetail ) );
                finish();
            }
        }.execute();
    }
}
