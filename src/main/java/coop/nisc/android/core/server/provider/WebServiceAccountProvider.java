/*
 * Signs the member in and fetches account data as JSON over REST: the two sign-in calls post a
 * Gson-serialized AuthenticationRequest through the plain client, and the profile and net-meter
 * lookups go through the @Secured client to /secured paths. Every call builds its URL from
 * urlProvider's base, asks its provider for a RestClient, uses the same stream timeout and lets a
 * SimpleResponseHandler turn the body into the return type.
 */
package coop.nisc.android.core.server.provider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest;
import coop.nisc.android.core.pojo.userprofile.Profile;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.server.response.LoginResponse;
import coop.nisc.android.core.server.response.OAuthLoginResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The member's sign-in and account data on the co-op's server:
 * POST {base}/login and POST {base}/oauth/login with the AuthenticationRequest as JSON,
 * GET {base}/secured/profile?email=..., GET {base}/secured/netMeters?userName=...
 */
public class WebServiceAccountProvider implements AccountProvider
{
    /**
     * One stream timeout for all four calls, passed to RestClient unchanged.
     */
    private static final int STREAM_TIMEOUT = 30_000;

    private final UrlProvider urlProvider;
    private final Provider<RestClient> restClientProvider;
    private final Provider<RestClient> securedRestClientProvider;
    private final Parser parser;
    private final Gson gson;

    @Inject
    public WebServiceAccountProvider( UrlProvider urlProvider, Provider<RestClient> restClientProvider,
                                      @Secured Provider<RestClient> securedRestClientProvider, Parser parser, Gson gson )
    {
        this.urlProvider = urlProvider;
        this.restClientProvider = restClientProvider;
        this.securedRestClientProvider = securedRestClientProvider;
        this.parser = parser;
        this.gson = gson;
    }

    @Override
    public LoginResponse basicAuthLogin( AuthenticationRequest authenticationRequest ) throws DataProviderException
    {
        // The anonymous TypeToken subclass keeps the full target type, LoginResponse here,
        // available at run time for the handler.
        return restClientProvider.get().post( urlProvider.get() + "/login", gson.toJson( authenticationRequest ),
                new QueryParameters.Builder().build(), STREAM_TIMEOUT, new SimpleResponseHandler<>( new TypeToken<LoginResponse>() {}, parser, null ) );
    }

    @Override
    public OAuthLoginResponse oAuthLogin( String username, String password ) throws DataProviderException
    {
        // Wraps the two strings in an AuthenticationRequest, so the body has the same shape
        // basicAuthLogin sends.
        return restClientProvider.get().post( urlProvider.get() + "/oauth/login", gson.toJson( new AuthenticationRequest( username, password ) ),
                new QueryParameters.Builder().build(), STREAM_TIMEOUT, new SimpleResponseHandler<>( new TypeToken<OAuthLoginResponse>() {}, parser, null ) );
    }

    @Override
    public Profile getUserProfile( String email ) throws DataProviderException
    {
        return securedRestClientProvider.get().get( urlProvider.get() + "/secured/profile", new QueryParameters.Builder().add( "email", email ).build(),
                STREAM_TIMEOUT, new SimpleResponseHandler<>( new TypeToken<Profile>() {}, parser, null ) );
    }

    @Override
    public List<String> getNetMeters( String userName ) throws DataProviderException
    {
        // The explicit List<String> type argument matches the TypeToken, whose anonymous subclass
        // keeps the element type past erasure; the handler gets an empty ArrayList as its third
        // argument where the single-object calls pass null.
        return securedRestClientProvider.get().get( urlProvider.get() + "/secured/netMeters", new QueryParameters.Builder().add( "userName", userName ).build(),
                STREAM_TIMEOUT, new SimpleResponseHandler<List<String>>( new TypeToken<List<String>>() {}, parser, new ArrayList<>() ) );
    }
}
