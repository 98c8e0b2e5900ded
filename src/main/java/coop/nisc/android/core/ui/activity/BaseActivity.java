package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Bus;

import coop.nisc.android.core.R;
import coop.nisc.android.core.database.repository.AccountRepository;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.dependencyinjection.Scopes;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.ui.widget.NavigationDrawer;
import coop.nisc.android.core.util.ActivityHelper;
import coop.nisc.android.core.server.response.DataProviderException;

import javax.inject.Inject;

import toothpick.Toothpick;

/**
 * The app's screens: injects the subclass's @Inject fields before the subclass's onCreate body
 * runs, and keeps the screen registered on the bus while it is resumed.
 */
public class BaseActivity extends AppCompatActivity {

    @Inject Bus bus;
    @Inject ConfigurationManager configurationManager;

    private boolean loggedIn = true;
    private ProgressBar loadingView;
    private NavigationDrawer navigationDrawer;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        Toothpick.inject( this, Toothpick.openScope( Scopes.ROOT ) );
        super.onCreate( savedInstanceState );
    }

    @Override
    protected void onResume() {
        super.onResume();
        bus.register( this );
        // A signed-in screen gives way to the login once the member must sign in again.
        if ( loggedIn && NiscMobileApplication.shouldLogout() ) {
            showLogin();
        }
    }

    @Override
    protected void onPause() {
        bus.unregister( this );
        super.onPause();
    }

    /**
     * False for the screens shown to a member who has not signed in; call it before onCreate.
     */
    protected void setLoggedIn( boolean loggedIn ) {
        this.loggedIn = loggedIn;
    }

    /**
     * Null until the selected co-op's configuration has been loaded.
     */
    protected CoopConfiguration getCoopConfiguration() {
        return configurationManager.getCoopConfiguration();
    }

    protected CoopSettings getCoopSettings() {
        final CoopConfiguration coopConfiguration = getCoopConfiguration();
        return coopConfiguration != null ? coopConfiguration.getSettings() : null;
    }

    protected <T> T inject( Class<T> type ) {
        return Toothpick.openScope( Scopes.ROOT ).getInstance( type );
    }

    /**
     * The intent's extras as a fragment's arguments.
     */
    public static Bundle intentToFragmentArguments( Intent intent ) {
        final Bundle arguments = new Bundle();
        if ( intent != null && intent.getExtras() != null ) {
            arguments.putAll( intent.getExtras() );
        }
        return arguments;
    }

    /**
     * Shows a progress indicator over the screen's content until removeLoading.
     */
    public void showLoading() {
        if ( loadingView == null ) {
            loadingView = new ProgressBar( this );
        }
        // setContentView empties the content, so the indicator is added again when it was removed.
        if ( loadingView.getParent() == null ) {
            final ViewGroup content = findViewById( android.R.id.content );
            content.addView( loadingView, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER ) );
        }
        loadingView.setVisibility( View.VISIBLE );
    }

    public void removeLoading() {
        if ( loadingView != null ) {
            loadingView.setVisibility( View.GONE );
        }
    }

    /**
     * A signed-in screen's layout goes into the navigation drawer's layout, and the drawer is built
     * from the member's kept accounts; the action bar's home button then opens it.
     */
    @Override
    public void setContentView( int layoutResID ) {
        if ( !loggedIn ) {
            super.setContentView( layoutResID );
            return;
        }
        super.setContentView( R.layout.activity_navigation_drawer );
        getLayoutInflater().inflate( layoutResID, findViewById( R.id.drawer_content ), true );
        final AccountRepository accountRepository = inject( AccountRepository.class );
        navigationDrawer = new NavigationDrawer( this, accountRepository.getAccounts( null ), accountRepository.getCustomers(),
                accountRepository.getPaymentExtensions(), accountRepository.getConsumerReadMeterSummaries(), configurationManager,
                new ActivityHelper( this ), inject( PreferenceManager.class ) );
        if ( getSupportActionBar() != null ) {
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        return navigationDrawer != null && navigationDrawer.onOptionsItemSelected( item ) || super.onOptionsItemSelected( item );
    }

    /**
     * Signs the member out and opens the login when the exception's code says the member's
     * credentials were refused: HTTP 401, a wrong password (404), no access (39), locked out (40)
     * or disabled (41). Other exceptions are left to the caller.
     */
    public void maybeHandleException( DataProviderException exception ) {
        switch ( exception.getResultCode() ) {
            case 401:
            case 404:
            case 39:
            case 40:
            case 41:
                NiscMobileApplication.setShouldLogout( true );
                showLogin();
                break;
        }
    }

    private void showLogin() {
        startActivity( new Intent( this, LoginActivity.class ).addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK ) );
        finish();
    }
}
