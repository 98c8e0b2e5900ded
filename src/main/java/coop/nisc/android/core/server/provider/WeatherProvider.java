package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.weather.WeatherRequest;
import coop.nisc.android.core.pojo.weather.WeatherSummary;
import coop.nisc.android.core.server.response.DataProviderException;

/**
 * Temperatures for a chart's range.
 */
public interface WeatherProvider
{
    /**
     * The summary of the request's range; its start, end and view are the request's.
     */
    WeatherSummary getWeatherRange( WeatherRequest request ) throws DataProviderException;
}
