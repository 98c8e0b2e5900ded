package coop.nisc.android.core.smarthubwifi.server;

import com.google.gson.Gson;

import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.response.DataProviderException;

import javax.inject.Provider;

/**
 * Calls the WiFi service: a RestClient whose requests have no query parameters and whose bodies
 * are JSON. The client bound under Secured sends the member's WiFi token.
 */
public class WIFIRestClient extends RestClient
{
    private static final int STREAM_TIMEOUT = 30_000;
    private static final QueryParameters NO_PARAMETERS = new QueryParameters.Builder().build();

    public WIFIRestClient( Provider<String> authorization )
    {
        super( authorization );
    }

    public <T> T get( String url, ResponseHandler<T> handler ) throws DataProviderException
    {
        return get( url, NO_PARAMETERS, STREAM_TIMEOUT, handler );
    }

    /**
     * Sends body as JSON.
     */
    public <T> T post( String url, Object body, ResponseHandler<T> handler ) throws DataProviderException
    {
        return postUpdateDeviceOptions( url, new Gson().toJson( body ), handler );
    }

    public <T> T postUpdateDeviceOptions( String url, String jsonBody, ResponseHandler<T> handler ) throws DataProviderException
    {
        return post( url, jsonBody, NO_PARAMETERS, STREAM_TIMEOUT, handler );
    }
}
