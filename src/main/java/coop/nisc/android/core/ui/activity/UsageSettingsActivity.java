package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.event.graph.UsageSettingsChangedEvent;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.meter.Meter;
import coop.nisc.android.core.pojo.meter.UsagePreferences;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.ui.fragment.UsageSettingsFragment;
import coop.nisc.android.core.util.UtilAccount;

import java.util.List;

import javax.inject.Inject;

/**
 * The usage chart's settings, opened by the chart for a result: when the member saves, the
 * preferences are stored and the chosen meter goes back to the chart with result 603.
 */
public class UsageSettingsActivity extends BaseSinglePaneActivity {

	@Inject SharedPreferences prefs;

	/**
	 * Cost, weather and demand are offered as the chart offers them: cost when the co-op includes
	 * it and the account is not prepaid, demand when one of the location's active rate schedules
	 * may view it.
	 */
	@Override
	protected Fragment onCreatePane() {
		final Intent intent = getIntent();
		final ServiceLocation serviceLocation = intent.getParcelableExtra( "coop.nisc.android.core.ServiceLocation" );
		final List<Meter> meters = intent.getParcelableArrayListExtra( "coop.nisc.android.core.meters" );
		final Meter meter = intent.getParcelableExtra( "coop.nisc.android.core.Meter" );
		final Account account = intent.getParcelableExtra( "coop.nisc.android.core.Account" );
		final CoopConfiguration configuration = getCoopConfiguration();
		final boolean costEnabled = configuration.getSettings().getIncludeCostOnGraph() && !UtilAccount.isAccountPrepaid( account );
		return UsageSettingsFragment.newInstance( R.string.usage_title_settings, isDemandEnabled( serviceLocation, configuration ),
				configuration.isWeatherEnabled(), costEnabled, UsagePreferences.Companion.load( prefs ), meters, meter );
	}

	/**
	 * The screen is on the bus only while resumed, after the chart below it has paused and left
	 * the bus, so the chart's produced event never arrives here: every event is the member's save.
	 */
	@Subscribe
	public void onUsageSettingsChanged( UsageSettingsChangedEvent event ) {
		UsagePreferences.Companion.save( prefs, event.getPreferences() );
		setResult( 603, new Intent().putExtra( "coop.nisc.android.core.Meter", event.getSelectedMeter() ) );
		finish();
	}

	private static boolean isDemandEnabled( ServiceLocation serviceLocation, CoopConfiguration configuration ) {
		final List<String> allowed = configuration.getSettings().getRateSchedulesThatMayViewDemandUsageList();
		if ( allowed != null ) {
			for ( String rateSchedule : serviceLocation.getActiveRateSchedules() ) {
				if ( allowed.contains( rateSchedule ) ) {
					return true;
				}
			}
		}
		return false;
	}
}
