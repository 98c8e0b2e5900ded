/*
 * Fetches a zip code's temperatures for a request's time range and view with one GET through the
 * @Secured REST client. Instead of a SimpleResponseHandler it supplies its own ResponseHandler: an
 * empty reply yields a summary built from the request alone, and a body is handed to
 * WeatherConsumer, which builds the summary from the request and the stream.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.weather.WeatherRequest;
import coop.nisc.android.core.pojo.weather.WeatherSummary;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.WeatherConsumer;
import coop.nisc.android.core.server.response.DataProviderException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Downloads the temperatures of a zip code over the secured REST client:
 * GET {base}/secured/weather/{zipCode}?startDateTime=ms&amp;endDateTime=ms&amp;timeFrame=DAY|WEEK|MONTH|YEAR,
 * answered with a JSON array of TemperatureSummary (one per hour, day or month of the time frame).
 */
public class WebServiceWeatherProvider implements WeatherProvider
{
    private static final int WEATHER_STREAM_TIMEOUT = 30_000;

    private final UrlProvider urlProvider;
    private final Provider<RestClient> restClientProvider;
    private final WeatherConsumer weatherConsumer;

    @Inject
    public WebServiceWeatherProvider( UrlProvider urlProvider, @Secured Provider<RestClient> restClientProvider, WeatherConsumer weatherConsumer )
    {
        this.urlProvider = urlProvider;
        this.restClientProvider = restClientProvider;
        this.weatherConsumer = weatherConsumer;
    }

    @Override
    public WeatherSummary getWeatherRange( final WeatherRequest request ) throws DataProviderException
    {
        String url = urlProvider.get() + "/secured/weather/" + request.getZipCode();
        // Times go out as decimal text; the view type's display name is upper-cased with Locale.US
        // so the result doesn't depend on the device's language, e.g. a Turkish locale would turn
        // an i into a dotted capital İ.
        QueryParameters parameters = new QueryParameters.Builder()
                .add( "startDateTime", String.valueOf( request.getStartTime() ) )
                .add( "endDateTime", String.valueOf( request.getEndTime() ) )
                .add( "timeFrame", request.getView().getViewType().getDisplayName().toUpperCase( Locale.US ) )
                .build();

        return restClientProvider.get().get( url, parameters, WEATHER_STREAM_TIMEOUT, new ResponseHandler<WeatherSummary>()
        {
            @Override
            public WeatherSummary onEmptyResponse()
            {
                // Gives callers a summary carrying the request's zip code, times and view instead
                // of null when the server sends nothing.
                return new WeatherSummary.Builder( request.getZipCode(), request.getStartTime(), request.getEndTime(), request.getView() ).build();
            }

            @Override
            public WeatherSummary onSuccess( InputStream responseStream ) throws IOException
            {
                // An IOException while reading the stream leaves onSuccess and is thrown on to
                // RestClient.
                return weatherConsumer.getWeatherRange( request, responseStream );
            }
        } );
    }
}
