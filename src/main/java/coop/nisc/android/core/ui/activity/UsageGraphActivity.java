/*
 * Hosts UsageGraphFragment and serves as its request handler. On first creation it reads the
 * account, meters, selected meter and service location from the launching intent, loads usage
 * preferences and works out whether demand may be shown. After recreation it restores those values
 * from saved state instead. Otto bus events from the graph become interval-reading service work,
 * weather tasks or a trip to the settings screen, whose result reloads the selected meter and
 * preferences. An Otto producer hands the current meter and the adjusted preferences to each
 * subscriber of UsageSettingsChangedEvent.
 */
package coop.nisc.android.core.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.task.weather.LoadWeatherTask;
import coop.nisc.android.core.event.graph.IntervalReadingRequestEvent;
import coop.nisc.android.core.event.graph.ShowUsageSettingsEvent;
import coop.nisc.android.core.event.graph.UsageSettingsChangedEvent;
import coop.nisc.android.core.event.graph.WeatherSummaryRequestEvent;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.meter.Meter;
import coop.nisc.android.core.pojo.meter.UsagePreferences;
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.server.service.IntervalReadingProviderService;
import coop.nisc.android.core.ui.fragment.UsageGraphFragment;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilIntervalReading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class UsageGraphActivity extends BaseSinglePaneActivity implements UsageGraphFragment.UsageGraphRequestHandler {

	/**
	 * Kept so onDestroy can detach this activity from the fragment it created in onCreatePane.
	 */
	private UsageGraphFragment usageGraphFragment;

	/**
	 * Mutable preferences: fixInitialState rewrites them in place each time the producer runs, and
	 * they are saved across recreation.
	 */
	UsagePreferences usagePreferences; 

	// Start bundle
	private Account account;
	/**
	 * Computed once from the service location's rate schedules and then carried in saved state, so
	 * it is never recomputed on restore.
	 */
	private boolean demandEnabled;
	private Meter selectedMeter;
	private ArrayList<Meter> meters;
	private ServiceLocation serviceLocation;

	// End bundle
	private static final String ACCOUNT = "account";
	/**
	 * Keys used only for this activity's own saved-state bundle, kept separate from the intent
	 * extra keys.
	 */
	private static final String SELECTED_METER = "selectedMeter";
	private static final String SERVICE_LOCATION = "serviceLocation";
	private static final String DEMAND_ENABLED = "demandEnabled";
	private static final String METERS = "meters";
	private static final String USAGE_PREFERENCES = "usagePreferences";

	/**
	 * The Otto bus that the Subscribe and Produce methods of this class are written for.
	 */
	@Inject Bus bus;
	/**
	 * The store that usage preferences are loaded from on first creation and after the settings
	 * screen returns.
	 */
	@Inject SharedPreferences prefs;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		if ( savedInstanceState == null ) {
			Intent intent = getIntent();
			account = intent.getParcelableExtra( "coop.nisc.android.core.Account" );
			meters = intent.getParcelableArrayListExtra( "coop.nisc.android.core.meters" );
			selectedMeter = intent.getParcelableExtra( "coop.nisc.android.core.Meter" );
			serviceLocation = intent.getParcelableExtra( "coop.nisc.android.core.ServiceLocation" );
			usagePreferences = UsagePreferences.Companion.load(prefs);
			// This must follow the serviceLocation assignment, because isDemandEnabled reads the
			// active rate schedules from that field.
			demandEnabled = isDemandEnabled();
		} else {
			account = savedInstanceState.getParcelable( ACCOUNT );
			meters = savedInstanceState.getParcelableArrayList( METERS );
			selectedMeter = savedInstanceState.getParcelable( SELECTED_METER );
			serviceLocation = savedInstanceState.getParcelable( SERVICE_LOCATION );
			// Restoring the saved copy keeps any in-memory adjustments instead of reloading from
			// SharedPreferences.
			usagePreferences = savedInstanceState.getParcelable( USAGE_PREFERENCES );
			demandEnabled = savedInstanceState.getBoolean( DEMAND_ENABLED );
		}
	}

	@Override
	protected Fragment onCreatePane() {
		usageGraphFragment = new UsageGraphFragment();
		usageGraphFragment.setIntervalReadingRequestHandler( this );
		// The fragment's arguments are always built from the launching intent, even when the
		// activity fields were restored from saved state or changed by a settings result.
		final Bundle fragmentBundle = intentToFragmentArguments( getIntent() );
		usageGraphFragment.setArguments( fragmentBundle );
		return usageGraphFragment;
	}

	@Override
	protected void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
		outState.putParcelable( ACCOUNT, account );
		outState.putParcelableArrayList( METERS, meters );
		outState.putParcelable( SELECTED_METER,	selectedMeter );
		outState.putParcelable( SERVICE_LOCATION, serviceLocation );
		outState.putBoolean( DEMAND_ENABLED, demandEnabled );
		outState.putParcelable( USAGE_PREFERENCES, usagePreferences );
	}

	@Override
	protected void onDestroy() {
		// The fragment is null if onCreatePane never ran; otherwise this activity is detached as
		// its request handler before being destroyed.
		if ( usageGraphFragment != null ) {
			usageGraphFragment.clearIntervalReadingRequestHandler();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );

		// Only result 603 for request 117 is applied, and data is read without a null check for
		// that pair. The preferences are reloaded from SharedPreferences rather than taken from
		// the result intent.
		if ( 117 == requestCode && 603 == resultCode ) {
			selectedMeter = data.getParcelableExtra( "coop.nisc.android.core.Meter" );
			usagePreferences =  UsagePreferences.Companion.load(prefs);
		}
	}

    @Produce
	public UsageSettingsChangedEvent produceGraphSettingsChangedEvent() {
		// Otto calls the producer when a subscriber registers, so the preferences are adjusted to
		// what the coop and account allow before each delivery.
		fixInitialState();
		return new UsageSettingsChangedEvent( selectedMeter, usagePreferences);
	}

	@Subscribe
	public void onShowGraphSettingsEvent( ShowUsageSettingsEvent event ) {
		showUsageGraphSettings();
	}

	private void showUsageGraphSettings() {
			Intent settings = new Intent( this, UsageSettingsActivity.class );
			settings.putExtra( "coop.nisc.android.core.ServiceLocation", serviceLocation );
			settings.putExtra( "coop.nisc.android.core.meters", meters );
			settings.putExtra( "coop.nisc.android.core.Meter", selectedMeter );
			settings.putExtra( "coop.nisc.android.core.Account", account );
			// The result of this launch comes back through onActivityResult under request code
			// 117.
			startActivityForResult( settings, 117 );
	}

	@Override
	public void handleNoGraphToDisplay() {
		finish();
	}

	@Override
	protected Dialog onCreateDialog( int id ) {
		// Id 13 is a loading dialog whose cancel finishes the activity; ids 14 and 15 are error
		// dialogs that finish the activity when dismissed. Any other id falls through to the
		// superclass.
		switch ( id ) {

		case 13:
			ProgressDialog dialog = new ProgressDialog( this );
			dialog.setMessage( getString( R.string.generic_dialog_msg_loading ) );
			dialog.setOnCancelListener( new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel( DialogInterface dialog ) {
					finish();
				}
			});
			return dialog;

		case 14:
			AlertDialog serverUnavailableDialog = new AlertDialog.Builder( this )
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(R.string.generic_dialog_title_error)
			.setMessage(R.string.generic_dialog_msg_server_unavailable)
			.setNegativeButton( getString( R.string.generic_btn_ok ), new DialogInterface.OnClickListener(){
				@Override
				public void onClick( DialogInterface dialog, int which ) {
					dialog.dismiss();
					// removeDialog drops the managed instance, so the next showDialog for this id
					// builds a new one; the dismiss also triggers the listener that finishes the
					// activity.
					removeDialog( 14 );
				}
			}).setOnCancelListener( new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel( DialogInterface dialog ) {
					dialog.dismiss();
					removeDialog( 14 );
				}
			}).create();

			serverUnavailableDialog.setOnDismissListener( new DialogInterface.OnDismissListener(){
				@Override
				public void onDismiss( DialogInterface dialog ) {
					finish();
				}
			});

			return serverUnavailableDialog;

		case 15:
			AlertDialog cacheError = new AlertDialog.Builder( this )
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(R.string.generic_dialog_title_error)
			.setMessage(R.string.usage_accessibility_no_cache_message)
			.setNegativeButton( getString( R.string.generic_btn_ok ), new DialogInterface.OnClickListener(){
				@Override
				public void onClick( DialogInterface dialog, int which ) {
					dialog.dismiss();
					removeDialog( 15 );
				}
			}).setOnCancelListener( new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel( DialogInterface dialog ) {
					dialog.dismiss();
					removeDialog( 15 );
				}
			}).create();

			cacheError.setOnDismissListener( new DialogInterface.OnDismissListener(){
				@Override
				public void onDismiss( DialogInterface dialog ) {
					finish();
				}
			});

			return cacheError;
			default:
				return super.onCreateDialog( id );
		}

	}

	@Subscribe
	public void onReadingsRequested( IntervalReadingRequestEvent event ) {
		Intent serviceIntent = UtilIntervalReading.getIntentForRequest(this, event.getRequest() );

		// A null extras map is skipped, and each entry is added to the service intent as a boolean
		// extra under its key.
		if ( event.getExtras() != null ) {
			for ( Map.Entry<String, Boolean> extra : event.getExtras().entrySet() ) {
				serviceIntent.putExtra( extra.getKey(), extra.getValue() );
			}
		}

		// The intent from UtilIntervalReading is handed to IntervalReadingProviderService's work
		// queue, along with any extras added above.
		IntervalReadingProviderService.enqueueWork( this, serviceIntent );
	}

	@Subscribe
	public void onWeatherRequested( WeatherSummaryRequestEvent event ) {
		// A new task is obtained through the activity's injector for every weather request and run
		// on the event's request.
		LoadWeatherTask weatherTask = inject( LoadWeatherTask.class );

		weatherTask.execute( event.getRequest() );
	}
	
	/**
	 * The first three checks only turn features off: demand when no rate schedule allows it,
	 * weather when the coop disables it, and cost when the coop excludes it or the account is
	 * prepaid. Then cost or time-of-use hides usage, otherwise usage is forced on unless demand is
	 * shown. For example, with demand allowed, demand and usage both on, and cost and time-of-use
	 * off, usage stays on and weather is turned off.
	 */
	private void fixInitialState() {
		final boolean showWeather = getCoopConfiguration().isWeatherEnabled();
		final boolean showCost = getCoopConfiguration().getSettings().getIncludeCostOnGraph() && !UtilAccount.isAccountPrepaid(account);

		if ( !demandEnabled ) {
			usagePreferences.setShowDemand( false );
		}

		if ( !showWeather ) {
			usagePreferences.setShowWeather( false );
		}

		if ( !showCost ) {
			usagePreferences.setShowCost( false );
		}

		if ( usagePreferences.getShowCost() ) {
			usagePreferences.setShowUsage( false );
		} else if ( usagePreferences.getRateTypePreferences().getShowTimeOfUse() ) {
			usagePreferences.setShowUsage( false );
		} else if ( !usagePreferences.getShowDemand() ){
			usagePreferences.setShowUsage( true );
		}

		if ( usagePreferences.getShowDemand() && usagePreferences.getShowUsage() ) {
			usagePreferences.setShowWeather( false );
		}
	}

	@Override
	public void currentRequest( IntervalReadingRequest req ) {
	}

	private boolean isDemandEnabled() {
		// Returns true as soon as any active rate schedule appears in the coop's allowed list; for
		// active [A, B] and allowed [B] the result is true. If either list is null the result is
		// false.
		List<String> rateSchedules = serviceLocation.getActiveRateSchedules();
		if ( rateSchedules != null ) {
			List<String> rateSchedulesThatMayViewDemandList = getCoopConfiguration().getSettings().getRateSchedulesThatMayViewDemandUsageList();
			if ( rateSchedulesThatMayViewDemandList != null ) {
				for ( String rateSchedule : rateSchedules ) {
					if ( rateSchedulesThatMayViewDemandList.contains( rateSchedule ) ) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
