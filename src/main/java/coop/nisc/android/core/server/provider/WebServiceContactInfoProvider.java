/*
 * Reads and updates one account's contact details at {base}/secured/contactInfo/{accountNumber}:
 * getContactInfo sends a GET, and saveContactInfo a POST of a JSON body built from the change plus
 * two extra fields. Both go through the @Secured client and share one path builder and one
 * TypeToken for the response handler.
 */
package coop.nisc.android.core.server.provider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.billingaddress.ContactInfo;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * An account's billing address and contact details on the co-op's server. Each call blocks, so it
 * must run off the main thread.
 */
public class WebServiceContactInfoProvider
{
    private static final int STREAM_TIMEOUT = 30_000;
    /**
     * Built once and reused by both calls; its anonymous subclass keeps ContactInfo as the
     * handler's target type.
     */
    private static final TypeToken<ContactInfo> CONTACT_INFO = new TypeToken<ContactInfo>() {};

    private final UrlProvider urlProvider;
    private final Provider<RestClient> restClientProvider;
    private final Parser parser;
    private final Gson gson;

    @Inject
    public WebServiceContactInfoProvider( UrlProvider urlProvider, @Secured Provider<RestClient> restClientProvider, Parser parser, Gson gson )
    {
        this.urlProvider = urlProvider;
        this.restClientProvider = restClientProvider;
        this.parser = parser;
        this.gson = gson;
    }

    public ContactInfo getContactInfo( String accountNumber ) throws DataProviderException
    {
        return restClientProvider.get().get( url( accountNumber ), new QueryParameters.Builder().build(), STREAM_TIMEOUT,
                new SimpleResponseHandler<>( CONTACT_INFO, parser, null ) );
    }

    /**
     * Sends the change: the fields of change that are not null, the member's comments and the
     * effective date (milliseconds).
     */
    public void saveContactInfo( String accountNumber, ContactInfo change, String comments, long effectiveTime ) throws DataProviderException
    {
        // toJsonTree gives a tree that can take extra fields; a null change becomes JsonNull, on
        // which getAsJsonObject throws IllegalStateException instead of a DataProviderException.
        final JsonObject body = gson.toJsonTree( change ).getAsJsonObject();
        // addProperty replaces a field of the same name, so these two values win over any
        // like-named field of change; a null comments is written as a JSON null.
        body.addProperty( "comments", comments );
        body.addProperty( "effectiveDate", effectiveTime );
        restClientProvider.get().post( url( accountNumber ), body.toString(), new QueryParameters.Builder().build(), STREAM_TIMEOUT,
                new SimpleResponseHandler<>( CONTACT_INFO, parser, null ) );
    }

    private String url( String accountNumber )
    {
        return urlProvider.get() + "/secured/contactInfo/" + accountNumber;
    }
}
