/*
 * Declares how interval-reading charts are built: getChart creates a DateChartViewAdapter for a
 * chart type, view, date range, legend flag and labels. The other methods then add or remove
 * layers on that adapter: readings, demand, estimated or edited markers, and weather. They come in
 * add/remove pairs, and each removal takes the adapter plus identifying values rather than the
 * data.
 */
package coop.nisc.android.core.graph.factory;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;

import coop.nisc.android.core.graph.adapter.DateChartViewAdapter;
import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.pojo.meter.MeterId;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.usage.RateType;
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor;
import coop.nisc.android.core.pojo.usage.ReadTotalType;
import coop.nisc.android.core.pojo.weather.WeatherSummary;

import java.util.List;
import java.util.Map;

public interface IntervalReadingChartFactory {

	DateChartViewAdapter getChart(ChartType chartType, ViewType viewType, long startDate,
								  long endDate, boolean showLegend, String title,
								  String yAxisLabel);

	/**
	 * The only method that returns something, the bar data set it built. Its TOU colour map is
	 * nested by rate type, flow direction and a string key.
	 */
	BarDataSet addReadings(DateChartViewAdapter adapter, ViewType viewType, long startDate, long endDate, MeterId meterId, Map<RateType, Map<Integer, Read>> interval,
                           ReadTotalType readTotalType, boolean isNet, FlowDirection flowDirection, String meterDescription, boolean touEnabled,
						   int flowDirectionCount, Map<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>> touColorsMap);

	/**
	 * Takes the same meter, direction count, total type, net flag and description values that
	 * addReadings receives, without the reading data.
	 */
	void removeReadings(DateChartViewAdapter adapter, MeterId meterId, FlowDirection usageDirection, int flowDirectionCount, ReadTotalType readTotalType, boolean isNet, String meterDescription);

	void addDemand(DateChartViewAdapter adapter, long startDate, long endDate, ViewType view, Map<Integer, Read> interval, FlowDirection type, boolean isNet);

	void removeDemand(DateChartViewAdapter adapter, MeterId meterId, FlowDirection type, boolean isNet);

	/**
	 * The two booleans choose which of the supplied entries, estimates or edits, are shown.
	 */
	void addEstimatedEdited(DateChartViewAdapter adapter, List<Entry> estAndEdits, boolean showEstimates, boolean showEdits);

	void removeEstimatedEdited(DateChartViewAdapter adapter);

	void addWeather(DateChartViewAdapter adapter, long startDate, long endDate, WeatherSummary data);

	void removeWeather(DateChartViewAdapter adapter);

}
