package coop.nisc.android.core.concurrent.task.weather;

import android.os.AsyncTask;

import com.squareup.otto.Bus;

import coop.nisc.android.core.event.graph.WeatherDataReceivedEvent;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.weather.WeatherRequest;
import coop.nisc.android.core.pojo.weather.WeatherSummary;
import coop.nisc.android.core.server.provider.WeatherProvider;

import java.util.TreeMap;

import javax.inject.Inject;

/**
 * Downloads the temperatures of one weather request and posts them on the bus. It always posts a
 * summary of the request's range and view, empty when none could be had, since the chart waits
 * for one. An AsyncTask runs once, so each request needs a new task.
 */
public class LoadWeatherTask extends AsyncTask<WeatherRequest, Void, WeatherSummary>
{
    private final WeatherProvider weatherProvider;
    private final Bus bus;

    @Inject
    public LoadWeatherTask( WeatherProvider weatherProvider, Bus bus )
    {
        this.weatherProvider = weatherProvider;
        this.bus = bus;
    }

    @Override
    protected WeatherSummary doInBackground( WeatherRequest... requests )
    {
        WeatherRequest request = requests[0];
        try
        {
            WeatherSummary summary = weatherProvider.getWeatherRange( request );
            if( summary.getTemperatureSummaries() != null )
            {
                return summary;
            }
        }
        catch( Exception e )
        {
            Logger.e( LoadWeatherTask.class, "Unable to load the weather", e );
        }
        return new WeatherSummary.Builder( request.getZipCode(), request.getStartTime(), request.getEndTime(), request.getView() )
                .temperatureSummaries( new TreeMap<>() )
                .build();
    }

    @Override
    protected void onPostExecute( WeatherSummary summary )
    {
        bus.post( new WeatherDataReceivedEvent( summary ) );
    }
}
