package coop.nisc.android.core.server.consumer;

import coop.nisc.android.core.pojo.weather.WeatherRequest;
import coop.nisc.android.core.pojo.weather.WeatherSummary;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the server's temperatures for a weather request into a summary.
 */
public interface WeatherConsumer
{
    WeatherSummary getWeatherRange( WeatherRequest request, InputStream weatherInputStream ) throws IOException;
}
