/*
 * Caches four server lists in the selected co-op's preferences. refresh fetches each list through
 * the secured REST client, converts it back to JSON with Gson, and stages it in one editor that is
 * applied only after the last download returns. The getters read the stored JSON back with the
 * same type tokens. A key that was never written yields a new empty list, so callers never receive
 * null for a missing key. The editor and the getters both go through
 * preferenceManager.getProviderPreferences(), so they work on whichever co-op's preferences that
 * method returns at the time.
 */
package coop.nisc.android.core.database.repository;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The signed-in member's accounts, miscellaneous-receivable customers, payment extensions and
 * meter-read summaries. refresh downloads them from the co-op's server and keeps them as JSON in
 * the co-op's provider preferences, where the getters read them; before the first refresh each
 * list is empty.
 */
public class AccountRepository
{
    private static final String ACCOUNTS_JSON = "accountsJson";
    private static final String CUSTOMERS_JSON = "miscellaneousReceivableCustomersJson";
    private static final String PAYMENT_EXTENSIONS_JSON = "paymentExtensionsJson";
    private static final String METER_READ_SUMMARIES_JSON = "consumerReadMeterSummariesJson";
    /**
     * Passed to the REST client as the timeout argument of each of the four requests.
     */
    private static final int STREAM_TIMEOUT = 30_000;

    /**
     * Gson needs the full generic type to rebuild the list elements as Account objects rather than
     * maps, both when writing in download and when reading in read.
     */
    private static final TypeToken<ArrayList<Account>> ACCOUNTS = new TypeToken<ArrayList<Account>>() {};
    private static final TypeToken<ArrayList<Customer>> CUSTOMERS = new TypeToken<ArrayList<Customer>>() {};
    private static final TypeToken<ArrayList<PaymentExtension>> PAYMENT_EXTENSIONS = new TypeToken<ArrayList<PaymentExtension>>() {};
    private static final TypeToken<ArrayList<ConsumerReadMeterSummary>> METER_READ_SUMMARIES = new TypeToken<ArrayList<ConsumerReadMeterSummary>>() {};

    private final PreferenceManager preferenceManager;
    private final UrlProvider urlProvider;
    private final Provider<RestClient> restClientProvider;
    private final Parser parser;
    private final Gson gson;

    @Inject
    public AccountRepository( PreferenceManager preferenceManager, UrlProvider urlProvider, @Secured Provider<RestClient> restClientProvider,
                              Parser parser, Gson gson )
    {
        this.preferenceManager = preferenceManager;
        this.urlProvider = urlProvider;
        this.restClientProvider = restClientProvider;
        this.parser = parser;
        this.gson = gson;
    }

    /**
     * Downloads all four lists and keeps them only when every download succeeded. Blocks, so it
     * must run off the main thread.
     */
    public void refresh() throws DataProviderException
    {
        // One editor collects all four lists. If a download throws, the exception leaves refresh
        // before apply, so none of the four keys changes and the previously stored lists stay as
        // they were.
        final SharedPreferences.Editor editor = preferenceManager.getProviderPreferences().edit();
        download( "/secured/accounts", ACCOUNTS, ACCOUNTS_JSON, editor );
        download( "/secured/miscellaneousReceivable/customers", CUSTOMERS, CUSTOMERS_JSON, editor );
        download( "/secured/paymentExtensions", PAYMENT_EXTENSIONS, PAYMENT_EXTENSIONS_JSON, editor );
        download( "/secured/consumerReadMeter/summaries", METER_READ_SUMMARIES, METER_READ_SUMMARIES_JSON, editor );
        editor.apply();
    }

    /**
     * The member's accounts; with an account number, only the account with that number.
     */
    public ArrayList<Account> getAccounts( String accountNumber )
    {
        final ArrayList<Account> accounts = read( ACCOUNTS_JSON, ACCOUNTS );
        final ArrayList<Account> result = new ArrayList<>();
        for ( Account account : accounts )
        {
            // A null accountNumber keeps every account. Otherwise the given number is compared
            // with the account number inside each account's summary id, so an account whose number
            // is null never matches. For example, stored accounts numbered 100 and 200 with
            // accountNumber "200" return a one-element list.
            if ( accountNumber == null || accountNumber.equals( account.getSummary().getId().getAcctNbr() ) )
            {
                result.add( account );
            }
        }
        return result;
    }

    public ArrayList<Customer> getCustomers()
    {
        return read( CUSTOMERS_JSON, CUSTOMERS );
    }

    public ArrayList<PaymentExtension> getPaymentExtensions()
    {
        return read( PAYMENT_EXTENSIONS_JSON, PAYMENT_EXTENSIONS );
    }

    public ArrayList<ConsumerReadMeterSummary> getConsumerReadMeterSummaries()
    {
        return read( METER_READ_SUMMARIES_JSON, METER_READ_SUMMARIES );
    }

    private <T> void download( String path, TypeToken<ArrayList<T>> type, String key, SharedPreferences.Editor editor ) throws DataProviderException
    {
        // The response handler is given a new empty list alongside the type token and parser, and
        // its result becomes the list stored under the key.
        final ArrayList<T> list = restClientProvider.get().get( urlProvider.get() + path, new QueryParameters.Builder().build(), STREAM_TIMEOUT,
                new SimpleResponseHandler<>( type, parser, new ArrayList<>() ) );
        // The list is written back out with the same type token that read will use, so the stored
        // JSON round-trips to the same element type.
        editor.putString( key, gson.toJson( list, type.getType() ) );
    }

    private <T> ArrayList<T> read( String key, TypeToken<ArrayList<T>> type )
    {
        final String json = preferenceManager.getProviderPreferences().getString( key, null );
        // A missing key means refresh has never stored that list for these preferences, and a new
        // empty list is returned in that case.
        return json == null ? new ArrayList<>() : gson.fromJson( json, type.getType() );
    }
}
