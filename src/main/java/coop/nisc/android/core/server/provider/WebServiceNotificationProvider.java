/*
 * Fetches the member's notifications and alerts with GETs through the @Secured REST client. Both
 * public methods only pick a path and query parameters and pass them to one private helper, so
 * they share the base URL, stream timeout and list-typed response handling.
 */
package coop.nisc.android.core.server.provider;

import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.notification.MemberNotification;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The member's messages on the co-op's server: GET {base}/secured/notifications?since=ms and
 * GET {base}/secured/alerts, each answered with a JSON array of MemberNotification.
 */
public class WebServiceNotificationProvider implements NotificationProvider
{
    /**
     * Passed to RestClient as the stream timeout for both calls.
     */
    private static final int STREAM_TIMEOUT = 30_000;

    private final UrlProvider urlProvider;
    private final Provider<RestClient> restClientProvider;
    private final Parser parser;

    @Inject
    public WebServiceNotificationProvider( UrlProvider urlProvider, @Secured Provider<RestClient> restClientProvider, Parser parser )
    {
        this.urlProvider = urlProvider;
        this.restClientProvider = restClientProvider;
        this.parser = parser;
    }

    @Override
    public List<MemberNotification> getNotifications( long since ) throws DataProviderException
    {
        // since goes out as decimal text, e.g. 0 becomes since=0 and 1500 becomes since=1500.
        return get( "/secured/notifications", new QueryParameters.Builder().add( "since", String.valueOf( since ) ).build() );
    }

    @Override
    public List<MemberNotification> getAlerts() throws DataProviderException
    {
        return get( "/secured/alerts", new QueryParameters.Builder().build() );
    }

    private List<MemberNotification> get( String path, QueryParameters parameters ) throws DataProviderException
    {
        // The TypeToken's anonymous subclass keeps List<MemberNotification> at run time for the
        // handler; the handler's third argument is a new empty list built on each call.
        return restClientProvider.get().get( urlProvider.get() + path, parameters, STREAM_TIMEOUT,
                new SimpleResponseHandler<List<MemberNotification>>( new TypeToken<List<MemberNotification>>() {}, parser, new ArrayList<>() ) );
    }
}
