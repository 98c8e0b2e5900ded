package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest;
import coop.nisc.android.core.pojo.userprofile.Profile;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.server.response.LoginResponse;
import coop.nisc.android.core.server.response.OAuthLoginResponse;

import java.util.List;

/**
 * The member's sign-in and account data on the co-op's server. Each call blocks, so it must run off
 * the main thread.
 */
public interface AccountProvider
{
    LoginResponse basicAuthLogin( AuthenticationRequest authenticationRequest ) throws DataProviderException;

    OAuthLoginResponse oAuthLogin( String username, String password ) throws DataProviderException;

    Profile getUserProfile( String email ) throws DataProviderException;

    /**
     * The numbers of the member's net meters, which also measure what the member generates.
     */
    List<String> getNetMeters( String userName ) throws DataProviderException;
}
