/*
 * Reads a JSON array of temperature summaries from the stream and folds it into one WeatherSummary
 * for the request's zip code, time range and view. A single pass skips undated entries, keeps the
 * rest ordered by timestamp in a TreeMap, and tracks the highest high reading, the lowest low
 * reading and a running total of average readings. The builder then receives those values, always
 * flagged as Celsius.
 */
package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.pojo.weather.TemperatureSummary;
import coop.nisc.android.core.pojo.weather.WeatherRequest;
import coop.nisc.android.core.pojo.weather.WeatherSummary;
import coop.nisc.android.core.util.UtilGson;
import coop.nisc.android.core.util.UtilObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

public class GsonWeatherConsumer implements WeatherConsumer {

	private final Gson gson;

	@Inject
	public GsonWeatherConsumer( Gson gson ) {
		this.gson = gson;
	}

	@Override
    public WeatherSummary getWeatherRange( final WeatherRequest request, InputStream weatherInputStream ) throws IOException {

		Type type = new TypeToken<List<TemperatureSummary>>() {}.getType();
        // A null parse result becomes an empty list, so the loop runs zero times instead of
        // throwing.
        List<TemperatureSummary> summaries = UtilObject.defaultIfNull(gson.fromJson(UtilGson.toJsonReader(weatherInputStream), type), Collections.<TemperatureSummary> emptyList());
        
        TreeMap<Long, TemperatureSummary> sorted = new TreeMap<>();
        // The extremes start as null and take the first dated entry's values; if no entry has a
        // date they reach the builder still null.
        Double low = null;
        Double high = null;
        Double lowAvg = null;
        Double highAvg = null;
        Double totalAvg = 0d;
        int avgCount = 0;

        for ( TemperatureSummary summary : summaries ) {
        	// Long.MIN_VALUE is the marker for an entry with no date, so such entries affect
        	// neither the map nor any total.
        	if ( summary.getDateTime() == Long.MIN_VALUE ) {
        		// Entries without a date are skipped
        		continue;
        	} else {
        		if ( high == null || summary.getHighRead().getTemperature() > high ) {
        			high = summary.getHighRead().getTemperature();
        		}
        		if ( low == null || summary.getLowRead().getTemperature() < low ) {
        			low = summary.getLowRead().getTemperature();
        		}
        		if ( lowAvg == null || summary.getAvgRead().getTemperature() < lowAvg ) {
        			lowAvg = summary.getAvgRead().getTemperature();
        		}
        		if ( highAvg == null || summary.getAvgRead().getTemperature() > highAvg ) {
        			highAvg = summary.getAvgRead().getTemperature();
        		}
        		// Entries sharing a timestamp keep only the last one in the map, yet each of them
        		// still adds to totalAvg and avgCount.
        		sorted.put( summary.getDateTime(), summary );
        		totalAvg += summary.getAvgRead().getTemperature();
        		avgCount++;
        	}
        }

        // The mean is the total of average readings over the count of dated entries; for averages
        // 10, 20 and 30 it is 60 / 3 = 20, and 0 when no entry was dated, which also avoids
        // dividing by zero.
        return new WeatherSummary.Builder( request.getZipCode(), request.getStartTime(), request.getEndTime(), request.getView() )
            .isCelsius( true )
            .highTemp( high )
            .lowTemp( low )
            .avgTemp( avgCount == 0 ? 0 : totalAvg/avgCount )
            .temperatureSummaries( sorted ).build();
    }
}
