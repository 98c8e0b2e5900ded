package coop.nisc.android.core.event.graph;

import coop.nisc.android.core.pojo.weather.WeatherRequest;

/**
 * Asks for the temperatures of a chart's range.
 */
public class WeatherSummaryRequestEvent
{
    private final WeatherRequest request;

    public WeatherSummaryRequestEvent( WeatherRequest request )
    {
        this.request = request;
    }

    public WeatherRequest getRequest()
    {
        return request;
    }
}
