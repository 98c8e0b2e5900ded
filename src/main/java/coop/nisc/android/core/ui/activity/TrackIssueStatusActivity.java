/*
 * Downloads the power outages from WebServicePowerOutageProvider as soon as the screen is created
 * and fills the RecyclerView with them. LoadPowerOutagesTask shows the activity's loading view
 * first and fetches the list off the UI thread. It then either installs a PowerOutageAdapter, or
 * logs the failure and shows a toast. In both outcomes the loading view is removed.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.outage.PowerOutage;
import coop.nisc.android.core.server.provider.WebServicePowerOutageProvider;
import coop.nisc.android.core.ui.adapter.PowerOutageAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The status of the issues the member reported: the power outages on the member's accounts,
 * downloaded when the screen opens.
 */
public class TrackIssueStatusActivity extends BaseActivity {

    @Inject WebServicePowerOutageProvider powerOutageProvider;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_track_issue_status );
        // This runs on every onCreate, so a recreated screen downloads the list again.
        new LoadPowerOutagesTask( this ).execute();
    }

    /**
     * An inner class, so its callbacks can reach the activity's showLoading, removeLoading,
     * findViewById and injected provider.
     */
    private class LoadPowerOutagesTask extends NiscAsyncTask<Void, Void, ArrayList<PowerOutage>> {

        LoadPowerOutagesTask( Context context ) {
            super( context );
        }

        @Override
        protected void doBeforeOnUiThread( Context context ) {
            showLoading();
        }

        @Override
        protected ArrayList<PowerOutage> doCheckedInBackgroundThread( Context context, Void... params ) throws Exception {
            return powerOutageProvider.getPowerOutages();
        }

        @Override
        protected void doAfterOnUiThread( Context context, ArrayList<PowerOutage> powerOutages ) {
            // The adapter is set only on success, so after an error the list has no adapter and
            // shows no rows.
            final RecyclerView list = findViewById( R.id.power_outages );
            list.setAdapter( new PowerOutageAdapter( powerOutages, context ) );
            removeLoading();
        }

        @Override
        protected void handleError( Context context, Exception error ) {
            Logger.e( TrackIssueStatusActivity.class, "The power outages could not be downloaded", error );
            Toast.makeText( context, R.string.contact_power_outage_error, Toast.LENGTH_LONG ).show();
            removeLoading();
        }
    }
}
