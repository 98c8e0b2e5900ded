/*
 * Shows a selection-only list of service locations and, when one is picked, looks up that
 * location's meters and opens UsageGraphActivity on the first meter in month view at the current
 * time, or shows a toast if no meters are found. onResume checks the shared usage fetch state each
 * time the screen returns: it starts the fetch and closes if the fetch never began, shows a
 * loading indicator while it runs, and removes that indicator once it is complete. A
 * PrefetchCompletedEvent also clears the indicator.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.event.usage.PrefetchCompletedEvent;
import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.meter.Meter;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.pojo.utility.UsageFetchManager;
import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider;
import coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment;
import coop.nisc.android.core.util.UtilCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists service locations so usage can be viewed. Picking one opens UsageGraphActivity with that
 * location's meters, on the first meter's current month.
 */
public class SelectAccountForUsageActivity extends BaseSinglePaneActivity
		implements ServiceLocationSelectionFragment.AccountListContext {

	@Inject DefaultDatabaseIntervalReadingProvider intervalReadingProvider;
	@Inject UsageFetchManager usageFetchManager;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setTitle( R.string.account_title_default_account_selection );
	}

	@Override
	protected Fragment onCreatePane() {

		/*
		 * Create the frag with the following properties applied.
		 */
		boolean canAddAndEdit = false;
		boolean canSelect = true;
		// Only selection is allowed; adding, editing and removing are turned off.
		boolean canRemove = false;

		// The coop settings passed here are the same ones getServiceTypeToDisplay reads.
		return ServiceLocationSelectionFragment.createInstance( canAddAndEdit, canSelect, getCoopSettings(), canRemove );
	}

	@Override
	public void serviceLocationSelected( Account account, ServiceLocation serviceLocation, boolean initialServiceLocationSelection ) {
		Intent i = new Intent( this, UsageGraphActivity.class );
		// CLEAR_TOP reuses an existing UsageGraphActivity in the task and drops the activities
		// above it.
		i.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

		// An empty list, rather than null, comes back when the location has no meter id mapping.
		ArrayList<Meter> meters = getMetersFromReadings( serviceLocation );

		if ( !UtilCollection.isNullOrEmpty( meters ) ) {

			i.putExtra( "coop.nisc.android.core.Account", account );
			i.putExtra( "coop.nisc.android.core.ServiceLocation", serviceLocation );
			i.putExtra( "coop.nisc.android.core.meters", meters );
			// Taking index 0 is guarded by the non-empty check above, so the first meter becomes
			// the one initially selected.
			i.putExtra( "coop.nisc.android.core.Meter", meters.get( 0 ) );
			i.putExtra( "coop.nisc.android.core.ViewType", ViewTypes.Month.name() );
			// The graph opens on the current month, because the month view is paired with the
			// current time.
			i.putExtra( "coop.nisc.android.core.Date", System.currentTimeMillis() );

			startActivity(i);

		} else {

			// No activity is started in this branch, so the user stays on the list and can pick
			// another location.
			Toast.makeText( this, getString( R.string.usage_dialog_msg_no_meters ), Toast.LENGTH_LONG ).show();
		}
	}

	@Override
	public void accountListDialogCanceled() {
		finish();
	}

	@Override
	public List<String> getServiceTypeToDisplay() {
		CoopSettings coopSettings = getCoopSettings();
		// Coop settings take precedence; when they or their list are null, only the electric
		// service type is shown.
		if (coopSettings != null && coopSettings.getServicesToDisplayForUsage() != null) {
			return coopSettings.getServicesToDisplayForUsage();
		}
		return Arrays.asList(Account.Companion.getSERVICE_TYPE_ELECTRIC());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The checks run in order: a finished fetch removes loading, a running fetch shows
		// loading, and a fetch that never began is started here.
		if (!usageFetchManager.isUsageFetchComplete()) {
			if ( !usageFetchManager.hasUsageFetchStarted() ) {
				Logger.w( getClass(), "The Usage gadget was opened, but the UsageFetchService was never started. Attempting to start the service now." );
				// The argument false is passed as it stands, and the screen closes right after
				// starting the fetch, so the user must reopen it.
				usageFetchManager.startUsageFetch(false);
				// Close the Activity while the UsageFetchService is started.
				finish();
			} else {
				showLoading();
			}
		} else {
			removeLoading();
		}
	}

	@Subscribe
	public void onPrefetchCompleted( PrefetchCompletedEvent event ) {

		// This covers a fetch that completes while the screen is open, after onResume has already
		// shown the loading indicator.
		removeLoading();
	}

	private ArrayList<Meter> getMetersFromReadings( ServiceLocation serviceLocation ) {
		HashMap<String, String> ids = serviceLocation.getMeterNumbersToExternalMeterBaseIds();
		ArrayList<Meter> meters;
		if ( !UtilCollection.isNullOrEmpty( ids ) ) {
			// The external meter base ids, which are the map's values, are passed rather than the
			// meter numbers, which are its keys, together with the location id and a null third
			// argument.
			meters = intervalReadingProvider.getMetersForServiceLocation( new ArrayList<>( ids.values() ), serviceLocation.getServiceLocationId().getServiceLocation(), null );
		} else {
			meters = new ArrayList<>();
		}

		return meters;
	}
}
