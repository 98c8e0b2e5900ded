/*
 * Signs the member in through LoginModel on a background task and routes the outcome. The typed
 * credentials become an AuthenticationRequest. A response whose status is SUCCESS clears the
 * logout flag and goes home, and any other status shows the server's message. An exception is
 * turned into a string by getErrorMessage. The message view is cleared at the start of each
 * attempt, so only the latest outcome is shown.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.model.LoginModel;
import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.server.response.LoginResponse;
import coop.nisc.android.core.util.ActivityHelper;

import javax.inject.Inject;

/**
 * The member signs in with user name and password. Success opens the home screen; a failure shows
 * its message under the form.
 */
public class LoginActivity extends BaseActivity {

    @Inject LoginModel loginModel;

    private EditText username;
    private EditText password;
    private TextView message;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        setLoggedIn( false );
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_login );
        username = findViewById( R.id.login_username );
        password = findViewById( R.id.login_password );
        message = findViewById( R.id.login_message );
        findViewById( R.id.login_button ).setOnClickListener( v -> login() );
    }

    private void login() {
        // The user name is trimmed but the password is kept exactly as typed, so " jdoe " sends
        // "jdoe", while spaces around a password stay part of it.
        final AuthenticationRequest authenticationRequest = new AuthenticationRequest( username.getText().toString().trim(), password.getText().toString() );
        new NiscAsyncTask<Void, Void, LoginResponse>( this ) {
            @Override
            protected void handleError( Context context, Exception error ) {
                removeLoading();
                message.setText( getErrorMessage( error ) );
            }

            @Override
            protected LoginResponse doCheckedInBackgroundThread( Context context, Void... params ) throws Exception {
                return loginModel.login( authenticationRequest, null );
            }

            @Override
            protected void doBeforeOnUiThread( Context context ) {
                message.setText( null );
                showLoading();
            }

            @Override
            protected void doAfterOnUiThread( Context context, LoginResponse loginResponse ) {
                removeLoading();
                // The status is compared ignoring case, so "Success" also counts. Calling
                // equalsIgnoreCase on the constant also accepts a null status, which then takes
                // the message branch.
                if ( "SUCCESS".equalsIgnoreCase( loginResponse.getStatus() ) ) {
                    // Clearing this flag is what sends LauncherActivity straight home on the next
                    // start instead of back to this screen.
                    NiscMobileApplication.setShouldLogout( false );
                    new ActivityHelper( LoginActivity.this ).goHome();
                    finish();
                } else {
                    message.setText( loginResponse.getMessage() );
                }
            }
        }.execute();
    }

    /**
     * The message for each way LoginModel.login fails.
     */
    private String getErrorMessage( Exception error ) {
        if ( error instanceof IllegalArgumentException ) {
            return getString( R.string.login_empty_field );
        }
        if ( error instanceof DataProviderException ) {
            // Only these result codes have their own message. Any other code, such as 500, falls
            // through to the generic login_error below.
            switch ( ( (DataProviderException) error ).getResultCode() ) {
                case 404:
                    return getString( R.string.login_invalid_password );
                case 40:
                    return getString( R.string.login_locked_out );
                case 41:
                    return getString( R.string.login_disabled );
                case 39:
                    return getString( R.string.login_no_access );
                case 58:
                    return getString( R.string.login_offline );
            }
        }
        // Reached for every other exception type as well as for any result code not listed above.
        return getString( R.string.login_error );
    }
}
