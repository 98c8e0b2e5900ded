/*
 * Fetches co-op data with GET requests: the co-op detail and configuration through the plain
 * client, and the member's permissions and contact-tracking options through the @Secured client.
 * The two ...Json methods parse the body as a Gson JsonElement and hand it back as JSON text,
 * leaving its meaning to the caller, while the other two return typed objects.
 */
package coop.nisc.android.core.server.provider;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.utility.CoopDetail;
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
 * What the co-op's server says about a co-op, GET {base}/coop/{domain} (its detail) and
 * GET {base}/coop/{domain}/configuration, and about the member's rights,
 * GET {base}/secured/permissions, and its contact-us options, GET {base}/secured/contactTracking/options.
 */
public class WebServiceCoopConfigurationProvider implements CoopConfigurationProvider
{
    private static final int STREAM_TIMEOUT = 30_000;
    /**
     * Built once and shared by all four calls, none of which adds a query parameter.
     */
    private static final QueryParameters NO_PARAMETERS = new QueryParameters.Builder().build();

    private final UrlProvider urlProvider;
    private final Provider<RestClient> restClientProvider;
    private final Provider<RestClient> securedRestClientProvider;
    private final Parser parser;

    @Inject
    public WebServiceCoopConfigurationProvider( UrlProvider urlProvider, Provider<RestClient> restClientProvider,
                                                @Secured Provider<RestClient> securedRestClientProvider, Parser parser )
    {
        this.urlProvider = urlProvider;
        this.restClientProvider = restClientProvider;
        this.securedRestClientProvider = securedRestClientProvider;
        this.parser = parser;
    }

    @Override
    public String getCoopConfigurationJson( String domain ) throws DataProviderException
    {
        // The domain goes into the path as given, so domain example gives
        // {base}/coop/example/configuration.
        final JsonElement configuration = restClientProvider.get().get( urlProvider.get() + "/coop/" + domain + "/configuration", NO_PARAMETERS,
                STREAM_TIMEOUT, new SimpleResponseHandler<>( new TypeToken<JsonElement>() {}, parser, null ) );
        // A null from the handler stays null; otherwise JsonElement.toString writes the tree back
        // as JSON text, e.g. an object with one field a of 1 comes back as {"a":1}.
        return configuration == null ? null : configuration.toString();
    }

    @Override
    public CoopDetail getCoopDetail( String domain ) throws DataProviderException
    {
        return restClientProvider.get().get( urlProvider.get() + "/coop/" + domain, NO_PARAMETERS, STREAM_TIMEOUT,
                new SimpleResponseHandler<>( new TypeToken<CoopDetail>() {}, parser, null ) );
    }

    @Override
    public List<String> getUserPermissions() throws DataProviderException
    {
        // The handler's third argument is a new empty list, where the single-object calls here
        // pass null.
        return securedRestClientProvider.get().get( urlProvider.get() + "/secured/permissions", NO_PARAMETERS, STREAM_TIMEOUT,
                new SimpleResponseHandler<List<String>>( new TypeToken<List<String>>() {}, parser, new ArrayList<>() ) );
    }

    @Override
    public String getContactTrackingOptionsJson() throws DataProviderException
    {
        final JsonElement options = securedRestClientProvider.get().get( urlProvider.get() + "/secured/contactTracking/options", NO_PARAMETERS,
                STREAM_TIMEOUT, new SimpleResponseHandler<>( new TypeToken<JsonElement>() {}, parser, null ) );
        // Same null-or-JSON-text conversion as getCoopConfigurationJson.
        return options == null ? null : options.toString();
    }
}
