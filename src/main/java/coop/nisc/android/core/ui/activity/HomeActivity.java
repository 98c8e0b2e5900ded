package coop.nisc.android.core.ui.activity;

import android.content.Context;
import android.os.Bundle;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.database.repository.AccountRepository;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.utility.UsageFetchManager;
import coop.nisc.android.core.server.response.DataProviderException;

import javax.inject.Inject;

/**
 * The signed-in member's home screen, with the navigation drawer. Opened after sign-in, it first
 * downloads the member's accounts and the co-op's contact-us options, which the drawer of every
 * signed-in screen is built from.
 */
public class HomeActivity extends BaseActivity {

    @Inject AccountRepository accountRepository;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if ( savedInstanceState == null ) {
            new RefreshAccountsTask( this ).execute();
        } else {
            setContentView( R.layout.activity_plain );
        }
    }

    private class RefreshAccountsTask extends NiscAsyncTask<Void, Void, Void> {

        RefreshAccountsTask( Context context ) {
            super( context );
        }

        @Override
        protected void doBeforeOnUiThread( Context context ) {
            showLoading();
        }

        @Override
        protected Void doCheckedInBackgroundThread( Context context, Void... params ) throws Exception {
            accountRepository.refresh();
            configurationManager.initContactTrackingOptions();
            return null;
        }

        @Override
        protected void doAfterOnUiThread( Context context, Void result ) {
            setContentView( R.layout.activity_plain );
            removeLoading();
            // The usage screens need the accounts' meters and billing periods, fetched from here.
            inject( UsageFetchManager.class ).startUsageFetch( true );
        }

        /**
         * The drawer is then built from the accounts kept from an earlier download, if any; refused
         * credentials lead to the login.
         */
        @Override
        protected void handleError( Context context, Exception error ) {
            Logger.e( HomeActivity.class, "The member's accounts could not be downloaded", error );
            setContentView( R.layout.activity_plain );
            removeLoading();
            if ( error instanceof DataProviderException ) {
                maybeHandleException( ( DataProviderException ) error );
            }
        }
    }
}
