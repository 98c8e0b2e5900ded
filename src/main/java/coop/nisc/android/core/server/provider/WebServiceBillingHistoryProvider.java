/*
 * Fetches one account's billing history with a GET to
 * {base}/secured/billingHistory/{accountNumber} through the @Secured REST client, handing the body
 * to a SimpleResponseHandler typed as a list of BillingHistoryOverview.
 */
package coop.nisc.android.core.server.provider;

import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * An account's bills. Blocks, so it must run off the main thread.
 */
public class WebServiceBillingHistoryProvider
{
    /**
     * Passed to RestClient as the stream timeout.
     */
    private static final int STREAM_TIMEOUT = 30_000;

    private final UrlProvider urlProvider;
    private final Provider<RestClient> restClientProvider;
    private final Parser parser;

    @Inject
    public WebServiceBillingHistoryProvider( UrlProvider urlProvider, @Secured Provider<RestClient> restClientProvider, Parser parser )
    {
        this.urlProvider = urlProvider;
        this.restClientProvider = restClientProvider;
        this.parser = parser;
    }

    /**
     * Newest first.
     */
    public ArrayList<BillingHistoryOverview> getBillingHistory( String accountNumber ) throws DataProviderException
    {
        // The account number is appended to the path as given, so account 1234 gives
        // {base}/secured/billingHistory/1234; the handler's third argument is a new empty list
        // built on each call.
        return restClientProvider.get().get( urlProvider.get() + "/secured/billingHistory/" + accountNumber, new QueryParameters.Builder().build(),
                STREAM_TIMEOUT, new SimpleResponseHandler<>( new TypeToken<ArrayList<BillingHistoryOverview>>() {}, parser, new ArrayList<>() ) );
    }
}
