package coop.nisc.android.core.server;

import coop.nisc.android.core.server.response.DataProviderException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.inject.Provider;

/**
 * Calls the co-op's server over HTTP and hands the answer to a ResponseHandler. An HTTP error
 * status becomes a DataProviderException with that status as its result code; a server that
 * cannot be reached becomes one with NETWORK_PROBLEM.
 * <p>
 * The client bound under Secured sends the signed-in member's credentials: authorization gives the
 * value of the Authorization header for each request, or null to send none.
 */
public class RestClient
{
    /**
     * The result code when no answer came back (host unreachable, connection refused or timed out).
     */
    public static final int NETWORK_PROBLEM = 38;

    private static final int CONNECT_TIMEOUT = 15_000;

    private final Provider<String> authorization;

    public RestClient( Provider<String> authorization )
    {
        this.authorization = authorization;
    }

    public <T> T get( String url, QueryParameters parameters, int streamTimeout, ResponseHandler<T> handler ) throws DataProviderException
    {
        return execute( "GET", url, null, parameters, streamTimeout, handler );
    }

    public <T> T post( String url, String body, QueryParameters parameters, int streamTimeout, ResponseHandler<T> handler ) throws DataProviderException
    {
        return execute( "POST", url, body, parameters, streamTimeout, handler );
    }

    private <T> T execute( String method, String url, String body, QueryParameters parameters, int streamTimeout, ResponseHandler<T> handler ) throws DataProviderException
    {
        HttpURLConnection connection = null;
        try
        {
            connection = ( HttpURLConnection ) new URL( parameters.appendTo( url ) ).openConnection();
            connection.setRequestMethod( method );
            connection.setConnectTimeout( CONNECT_TIMEOUT );
            connection.setReadTimeout( streamTimeout );
            connection.setRequestProperty( "Accept", "application/json" );
            String authorizationValue = authorization == null ? null : authorization.get();
            if( authorizationValue != null )
            {
                connection.setRequestProperty( "Authorization", authorizationValue );
            }
            if( body != null )
            {
                connection.setDoOutput( true );
                connection.setRequestProperty( "Content-Type", "application/json; charset=UTF-8" );
                try( OutputStream out = connection.getOutputStream() )
                {
                    out.write( body.getBytes( StandardCharsets.UTF_8 ) );
                }
            }

            int status = connection.getResponseCode();
            if( status >= HttpURLConnection.HTTP_BAD_REQUEST )
            {
                throw new DataProviderException( method + " " + url + " answered HTTP " + status, status );
            }
            if( status == HttpURLConnection.HTTP_NO_CONTENT || connection.getContentLength() == 0 )
            {
                return handler.onEmptyResponse();
            }
            try( InputStream in = connection.getInputStream() )
            {
                return handler.onSuccess( in );
            }
        }
        catch( IOException e )
        {
            throw new DataProviderException( method + " " + url + " failed: " + e, NETWORK_PROBLEM );
        }
        finally
        {
            if( connection != null )
            {
                connection.disconnect();
            }
        }
    }
}
