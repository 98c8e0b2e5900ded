package coop.nisc.android.core.event.graph;

import coop.nisc.android.core.pojo.weather.WeatherSummary;

/**
 * The temperatures of a weather request; never null, empty when none could be had.
 */
public class WeatherDataReceivedEvent
{
    private final WeatherSummary weatherSummary;

    public WeatherDataReceivedEvent( WeatherSummary weatherSummary )
    {
        this.weatherSummary = weatherSummary;
    }

    public WeatherSummary getWeatherSummary()
    {
        return weatherSummary;
    }
}
