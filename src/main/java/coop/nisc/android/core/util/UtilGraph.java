package coop.nisc.android.core.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.squareup.otto.Bus;

import coop.nisc.android.core.R;
import coop.nisc.android.core.comparator.RateTypeComparator;
import coop.nisc.android.core.graph.GraphEntryData;
import coop.nisc.android.core.graph.adapter.DateChartViewAdapter;
import coop.nisc.android.core.graph.adapter.impl.MPChartsDateChartViewAdapter;
import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.listener.graph.UsageChartGestureListener;
import coop.nisc.android.core.listener.graph.UsageChartTouchListener;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.meter.MeterId;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Interval;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.usage.RateType;
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor;
import coop.nisc.android.core.pojo.weather.TemperatureSummary;
import coop.nisc.android.core.pojo.weather.WeatherSummary;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class UtilGraph
{
    private static final String DAY_X_AXIS_LABEL_FORMAT_STRING = "ha";
    private static final String WEEK_X_AXIS_LABEL_FORMAT_STRING = "EEE (d)";
    private static final String MONTH_X_AXIS_LABEL_FORMAT_STRING = "MMM d";
    private static final String YEAR_X_AXIS_LABEL_FORMAT_STRING = "MMM";
    private static final String KWH = "kWh";
    private static final String KW = "kW";
    private static final String DEGREE = "\u00B0";
    private static final String FAHRENHEIT = "F";

    public static final String USAGE_DATA_LABEL = "usageData";
    public static final String DEMAND_DATA_LABEL = "demandData";
    public static final String COST_DATA_LABEL = "costData";
    public static final String ESTIMATED_DATA_LABEL = "estimatedData";

    public static final String WEATHER_DATA_LABEL = "Avg Temperature";


    public static void attachChartListener(Context context, View gestureView, DateChartViewAdapter dateChartViewAdapter, Bus bus)
    {
        // Only the MPCharts adapter is supported; any other adapter type throws ClassCastException
        // here.
        CombinedChart combinedChart = ((MPChartsDateChartViewAdapter)dateChartViewAdapter).getChartView().getChart();
        combinedChart.setOnTouchListener(UsageChartTouchListener.getInstance(combinedChart));

        //TODO: We're currently using both chart gesture detector and GestureDetector. Is it needed?
        UsageChartGestureListener gestureListener = UsageChartGestureListener.getInstance(context, combinedChart, bus);
        // The same listener receives chart gestures and raw touches on gestureView.
        combinedChart.setOnChartGestureListener(gestureListener);
        gestureView.setOnTouchListener(gestureListener);
    }

    /**
     * Will setup the labels for the X axis
     *
     * @param xAxisRange
     * @param viewType
     */
    public static List<String> getXAxisLabelsForRange(List<Long> xAxisRange, ViewType viewType, String unbilledLabel)
    {
        DateFormat dateFormat = getDateFormat(viewType);
        List<String> labels = new ArrayList<>();

        //Set the formatting for all the labels of the X Axis
        for (Long xAxisValue : xAxisRange)
        {
            // Values at or above the unbilled sentinel are not real dates and get the caller's
            // label instead of a formatted date.
            if (UtilIntervalReading.UNBILLED_YEAR_MILLIS <= xAxisValue)
                labels.add(unbilledLabel);
            else
                labels.add(dateFormat.format(xAxisValue));
        }

        return labels;
    }

    public static List<Long> getXAxisValuesForRange(long startTimeForOnScreenReadings, long endTimeForOnScreenReadings, ViewType viewType)
    {
        int iteratorStep = getIteratorStep(viewType.getViewType());

        Calendar startCalendar = UtilDate.getServerCalendarInstance(startTimeForOnScreenReadings);
        Calendar endCalendar = UtilDate.getServerCalendarInstance(endTimeForOnScreenReadings);

        List<Long> xAxisRange = new ArrayList<>();
        // The do-while always adds the start value, even when start is not before end. The end
        // time itself is never added.
        do
        {
            xAxisRange.add(startCalendar.getTime().getTime());
            startCalendar.add(iteratorStep, 1);
        }
        while (startCalendar.before(endCalendar));

        // The sentinel is only appended for the yearly view starting in the current server year.
        // getXAxisLabelsForRange turns any value at or above it into the unbilled label.
        if (isViewingCurrentUsageYear(startTimeForOnScreenReadings, viewType.getViewType()))
            xAxisRange.add(UtilIntervalReading.UNBILLED_YEAR_MILLIS);

        return xAxisRange;
    }

    public static Long getIntervalStart(ViewTypes viewType, Read read)
    {
        if (ViewTypes.Year.equals(viewType))
            return read.getRevenueMonth().asTimestamp(UtilDate.getServerCalendarInstance());
        else
            return read.getInterval().getStart();
    }

    public static List<BarEntry> buildReadingPoints(Map<RateType, Map<Integer, Read>> readings,
                                                    ViewType viewType, long startTime, boolean groupStackedBars, int maxCount)
    {
        List<BarEntry> result = new ArrayList<>();
        Calendar calendar = UtilDate.getServerCalendarInstance(startTime);
        ViewTypes viewTypes = viewType.getViewType();
        int rangeMax = viewType.getViewRangeMax();
        int iteratorStep = getIteratorStep(viewTypes);

        int xIndex = 0;
        int biggestReadingSize = getBiggestReadingSize(readings);
        if (biggestReadingSize > rangeMax)
            Logger.e(UtilGraph.class, "readings size " + biggestReadingSize + " was greater than range max " + rangeMax);

        // Any reading count above the view's range max has already been logged and is capped here.
        int readingsCount = Math.min(biggestReadingSize, rangeMax);

        //NOTE: We use both index and key for certain graphs since the X value is sparsely populated sometimes with missing months and years
        if (ViewTypes.Year.equals(viewTypes))
        {
            // The yearly view fills up to maxCount rather than the capped readingsCount, and uses
            // the sparse month key itself as the X value instead of a running index.
            Map<RateType, Map<Integer, Read>> filledInReadings = fillInMissingReadings(readings, startTime, viewTypes, maxCount);
            Map<Integer, ArrayList<Read>> groupedByTimeReadings = groupReadingsByXValue(filledInReadings);
            for (Map.Entry<Integer, ArrayList<Read>> entry : groupedByTimeReadings.entrySet())
            {
                Integer entryKey = entry.getKey();
                ArrayList<Read> currentReads = entry.getValue();
                if (currentReads != null)
                {
                    // A grouped bar is one value: the total price of the first read in the group.
                    // Otherwise the bar stacks one total per rate type.
                    if (groupStackedBars)
                        result.add(new BarEntry(entryKey, (float)currentReads.get(0).getMetrics().getTotalPrice(), getReadsData(currentReads)));
                    else
                    {
                        float[] valuesArray = getReadsValuesArray(currentReads);
                        result.add(new BarEntry(entryKey.floatValue(), valuesArray, getReadsData(currentReads)));
                    }
                }
            }
        }
        // For non-yearly views, need to correctly assign the readings to the correct day / time even if we don't have some in the data range
        else
        {
            Map<RateType, Map<Integer, Read>> filledInReadings = fillInMissingReadings(readings, startTime, viewTypes, readingsCount);
            Map<Integer, ArrayList<Read>> groupedByTimeStampReadings = groupReadingsByXValue(filledInReadings);

            // Only found readings count towards readingsCount
            for (int i = 0; i < readingsCount; )
            {
                ArrayList<Read> currentReads = groupedByTimeStampReadings.get(buildReadingKey(calendar, viewTypes));

                if (currentReads != null)
                {

                    if (groupStackedBars)
                        result.add(new BarEntry(xIndex, (float)currentReads.get(0).getMetrics().getTotalPrice(), getReadsData(currentReads)));
                    else
                    {
                        float[] valuesArray = getReadsValuesArray(currentReads);
                        result.add(new BarEntry(xIndex, valuesArray, getReadsData(currentReads)));
                    }

                    calendar.add(iteratorStep, 1);
                    xIndex++;
                    i++;
                }

                //So that in case we have gap in our data we will still add an extra index so that the next BarEntry will have a proper X value
                else
                {
                    xIndex++;
                    calendar.add(iteratorStep, 1);
                }
            }
        }

        return result;
    }

    public static List<Entry> buildWeatherPoints(WeatherSummary weatherSummary)
    {
        List<Entry> result = new ArrayList<>();
        int xIndex = 0;
        for (Map.Entry<Long, TemperatureSummary> temperatureSummaryEntry : weatherSummary.getTemperatureSummaries().entrySet())
        {
            TemperatureSummary value = temperatureSummaryEntry.getValue();
            // Celsius data is converted, so points are always in Fahrenheit, matching the "°F"
            // suffix in getFormattedWeatherValue.
            float readyValue = (float) (weatherSummary.isCelsius()
                    ? UtilWeather.convertToFahrenheit(value.getAvgRead().getTemperature())
                    : value.getAvgRead().getTemperature());
            Long dateTime = value.getDateTime(); // using the same time for both start and end since this is local to the temperature summary object.
            Interval interval = new Interval(dateTime, dateTime);
            float x = xIndex;
            ViewType viewType = weatherSummary.getViewType();
            // In the daily view X is minutes since the summary's start time, not a running index.
            // Other views use one index per summary in map iteration order.
            if (viewType.getViewType() == ViewTypes.Day)
                x = UtilDate.toMinutes(value.getDateTime() - weatherSummary.getStartTime());
            Entry tempEntry = new Entry(x, readyValue, new GraphEntryData(interval));

            result.add(tempEntry);
            xIndex++;
        }

        return result;
    }

    private static int getBiggestReadingSize(Map<RateType, Map<Integer, Read>> readings)
    {
        if (readings == null)
            return 0;

        int biggestReadingSize = 0;
        for (Map.Entry<RateType, Map<Integer, Read>> readingsEntry : readings.entrySet())
        {
            // This is the largest read count of any single rate type, not the sum across rate
            // types.
            int readingsSize = readingsEntry.getValue().values().size();
            if (readingsSize > biggestReadingSize)
                biggestReadingSize = readingsSize;
        }

        return biggestReadingSize;
    }

    /**
     * Return a map of Reads grouped by their key, but in a manner more convenient to pass to a GraphBuilder
     *
     * @param readings a map of Reads grouped by rate type
     * @return A map of Reads grouped by time, but all of the different rates are present in each list
     */
    public static Map<Integer, ArrayList<Read>> groupReadingsByXValue(Map<RateType, Map<Integer, Read>> readings)
    {
        if (readings == null)
            return new HashMap<>();

        Map<Integer, ArrayList<Read>> groupedByTimeReadings = new HashMap<>();
        for (Map.Entry<RateType, Map<Integer, Read>> rateTypeEntry : readings.entrySet())
            for (Map.Entry<Integer, Read> rateTypeReadings : rateTypeEntry.getValue().entrySet())
            {
                // Lists are keyed by X value, and each list holds one read per rate type in the
                // outer map's iteration order.
                ArrayList<Read> xValueEntries = groupedByTimeReadings.get(rateTypeReadings.getKey());
                if (xValueEntries == null)
                    xValueEntries = new ArrayList<>();

                xValueEntries.add(rateTypeReadings.getValue());
                groupedByTimeReadings.put(rateTypeReadings.getKey(), xValueEntries);
            }

        return groupedByTimeReadings;
    }

    /**
     * This method will look for missing readings within the provided data range and will add empty readings as placeholders for the missing data points
     *
     * @param readings       a map of Reads
     * @param startTime      used as the start point of our missing readings query
     * @param viewTypes      used to determine our range
     * @param readingsMaxAmount The maximum amount of readings to fill
     * @return The map of Reads with filled in missing readings
     */
    public static Map<RateType, Map<Integer, Read>> fillInMissingReadings(Map<RateType, Map<Integer, Read>> readings, long startTime, ViewTypes viewTypes, int readingsMaxAmount)
    {
        if (readings == null || viewTypes == null)
            return new HashMap<>();

        int iteratorStep = getIteratorStep(viewTypes);
        Map<RateType, Map<Integer, Read>> newReadings = new HashMap<>();
        for (Map.Entry<RateType, Map<Integer, Read>> rateTypeEntry : readings.entrySet())
        {
            // Each rate type restarts from startTime with the same step, so every rate type ends
            // up with the same set of keys, and slots line up across rate types.
            Calendar calendar = UtilDate.getServerCalendarInstance(startTime);
            Map<Integer, Read> rateTypeReadings = new HashMap<>();
            for (int i = 0; i < readingsMaxAmount; i++)
            {
                int readingKey = buildReadingKey(calendar, viewTypes);

                // For the yearly view the thirteenth slot gets its own key instead of repeating the first month's key
                if (i == 12 && viewTypes.equals(ViewTypes.Year))
                    readingKey = 12;

                Read read = rateTypeEntry.getValue().get(readingKey);

                if (read != null)
                    rateTypeReadings.put(readingKey, read);
                else
                {
                    // An empty Read fills each missing slot, so every rate type has one entry per
                    // step. Later grouping then finds a list at every step.
                    rateTypeReadings.put(readingKey, new Read());
                }

                calendar.add(iteratorStep, 1);
            }
            newReadings.put(rateTypeEntry.getKey(), rateTypeReadings);
        }

        //Sort the rate types with the RateTypeComparator
        Map<RateType, Map<Integer, Read>> orderedMap = new TreeMap<>(new RateTypeComparator());
        orderedMap.putAll(newReadings);

        return orderedMap;
    }

    public static int[] getTouRateColors(Map<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>> rateTypeNameAndColors, Map<RateType, Map<Integer, Read>> summarizedReads, FlowDirection flowDirection)
    {
        if (summarizedReads == null || rateTypeNameAndColors == null || flowDirection == null)
            return new int[0];

        int colorIndex = 0;
        // The array is sized to the smaller map. Entries without this flow direction or without
        // summarized reads are skipped, and slots left unfilled stay 0.
        int[] colors = new int[Math.min(rateTypeNameAndColors.size(), summarizedReads.size())];
        for (Map.Entry<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>> nameAndColors : rateTypeNameAndColors.entrySet())
        {
            Map<String, RateTypeNameAndColor> rateNameAndColor = nameAndColors.getValue().get(flowDirection);
            if (rateNameAndColor == null || summarizedReads.get(nameAndColors.getKey()) == null)
                continue;

            // Only the first entry of the inner name/color map is used.
            RateTypeNameAndColor nameAndColor = rateNameAndColor.entrySet().iterator().next().getValue();
            String readingNameColor = nameAndColor.getColor();
            // An empty color string falls back to the rate type's default color. Color.parseColor
            // throws IllegalArgumentException on a string it cannot parse.
            if (!readingNameColor.isEmpty())
                colors[colorIndex] = Color.parseColor(readingNameColor);
            else
                colors[colorIndex] = Color.parseColor(nameAndColor.getRateType().getDefaultColor());

            colorIndex++;
        }

        return colors;
    }

    public static String[] getTouRateNames(Map<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>> rateTypeNameAndColors, Map<RateType, Map<Integer, Read>> summarizedReads, FlowDirection flowDirection, boolean includeDirection)
    {
        if (summarizedReads == null || rateTypeNameAndColors == null || flowDirection == null)
            return new String[0];

        int nameIndex = 0;
        // Names are matched and skipped the same way as in getTouRateColors, so both arrays keep
        // the same order.
        String[] nameLabels = new String[Math.min(rateTypeNameAndColors.size(), summarizedReads.size())];
        for (Map.Entry<RateType, Map<FlowDirection, Map<String, RateTypeNameAndColor>>> nameAndColors : rateTypeNameAndColors.entrySet())
        {
            Map<String, RateTypeNameAndColor> rateNameAndColor = nameAndColors.getValue().get(flowDirection);
            if (rateNameAndColor == null || summarizedReads.get(nameAndColors.getKey()) == null)
                continue;

            RateTypeNameAndColor nameAndColor = rateNameAndColor.entrySet().iterator().next().getValue();
            nameLabels[nameIndex] = nameAndColor.getDisplayLabel();
            if (includeDirection)
                nameLabels[nameIndex] += " - " + flowDirection.getDisplayValue();

            nameIndex++;
        }

        return nameLabels;
    }

    public static float[] getReadsValuesArray(ArrayList<Read> reads)
    {
        int totalValueIndex = 0;
        float[] valuesArray = new float[reads.size()];
        for (Read read : reads)
        {
            // There is one value per read, in list order, parallel to the list built by
            // getReadsData.
            valuesArray[totalValueIndex++] = (float)read.getMetrics().getTotal();
        }
        return valuesArray;
    }

    public static ArrayList<GraphEntryData> getReadsData(ArrayList<Read> reads)
    {
        ArrayList<GraphEntryData> graphEntryData = new ArrayList<>();
        for (Read read : reads)
        {
            graphEntryData.add(new GraphEntryData(read.getInterval(), read.getMetrics().isEstimated(), read.getMetrics().isEdited()));
        }

        return graphEntryData;
    }

    /**
     * Finds the earliest interval start among all readings, starting from the current time
     *
     * @return 0 if no readings were provided
     */
    public static long getEarliestStartTime(Map<RateType, Map<Integer, Read>> readings)
    {
        if (readings == null)
            return 0;

        // The search starts at the current time, so an empty map, or reads that all start later,
        // return now. Only a null map returns 0.
        long earliestTime = System.currentTimeMillis();
        for (Map.Entry<RateType, Map<Integer, Read>> rateTypeMapEntry : readings.entrySet())
        {
            for (Read read : rateTypeMapEntry.getValue().values())
            {
                long readStartTime = read.getInterval().getStart();
                if (readStartTime < earliestTime)
                    earliestTime = readStartTime;
            }
        }

        return earliestTime;
    }

    public static Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> addNoTypeToNormalUsage(Map<FlowDirection,
            Map<MeterId, Map<Integer, Read>>> usageReadings)
    {
        if (usageReadings == null)
            return new HashMap<>();

        Map<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> usageWithoutTypes = new HashMap<>();
        for (Map.Entry<FlowDirection, Map<MeterId, Map<Integer, Read>>> directionEntry : usageReadings.entrySet())
            for (Map.Entry<MeterId, Map<Integer, Read>> meterEntry : directionEntry.getValue().entrySet())
            {
                // Each meter's reads are wrapped under RateType.NO_TYPE so plain usage has the
                // same shape as rate-typed usage. Collections.singletonMap returns an immutable
                // map; the meters of one direction are gathered in one map.
                Map<RateType, Map<Integer, Read>> noTypeReads = Collections.singletonMap(RateType.NO_TYPE, meterEntry.getValue());
                Map<MeterId, Map<RateType, Map<Integer, Read>>> usageReadingsNoType = usageWithoutTypes.get(directionEntry.getKey());
                if (usageReadingsNoType == null)
                {
                    usageReadingsNoType = new HashMap<>();
                    usageWithoutTypes.put(directionEntry.getKey(), usageReadingsNoType);
                }
                usageReadingsNoType.put(meterEntry.getKey(), noTypeReads);
            }

        return usageWithoutTypes;
    }

    public static int[] reverseColorsArray(int [] colors)
    {
        // A new array is returned, and the input is left unchanged.
        int[] reversedColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++)
        {
            reversedColors[colors.length-i-1] = colors[i];
        }

        return reversedColors;
    }

    public static String[] reverseLabelsArray(String [] labels)
    {
        String[] reversedLabels = new String[labels.length];
        for (int i = 0; i < labels.length; i++)
        {
            reversedLabels[labels.length-i-1] = labels[i];
        }

        return reversedLabels;
    }

    /**
     * Based on the {@link ViewTypes} provided we will determine which step we will be advancing the {@link Calendar} when
     * iterating through usage, demand, and temperature readings.
     *
     * @param viewType the {@link ViewTypes} enum currently being displayed
     * @return {@link Calendar#HOUR_OF_DAY} for a daily graph, {@link Calendar#MONTH} for an annual graph and {@link Calendar#DATE} otherwise
     */
    public static int getIteratorStep(ViewTypes viewType)
    {
        // Unlisted view types step by day, like Week and Month.
        switch (viewType)
        {
            case Day:
                return Calendar.HOUR_OF_DAY;
            case Month:
            case Week:
                return Calendar.DATE;
            case Year:
                return Calendar.MONTH;
            default:
                return Calendar.DATE;
        }
    }

    /**
     * Will provide the unique reading key used by graphs. For monthly and weekly views it combines the year, month and day
     * as year * 10000 + month * 100 + day. For yearly views it is the month and for daily views the hour of day in seconds.
     *
     * @param calendar {@link Calendar} used to access date values
     * @param viewType viewType enum to differentiate between the views
     * @return The integer key that uniquely identifies this reading, or -1 for an unsupported view type
     */
    public static int buildReadingKey(Calendar calendar, ViewTypes viewType)
    {
        // The key stays -1 for any view type other than Day, Week, Month or Year.
        int readingKey = -1;

        if (viewType == ViewTypes.Month || viewType == ViewTypes.Week)
            readingKey = calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DATE);
        else if (viewType == ViewTypes.Year)
            readingKey = calendar.get(Calendar.MONTH);
        else if (viewType == ViewTypes.Day)
            readingKey = UtilDate.hoursToSeconds(calendar.get(Calendar.HOUR_OF_DAY));

        return readingKey;
    }

    /**
     * Will return a SimpleDateFormat based on our ViewType for our X Axis Labels
     *
     * @param viewType
     * @return SimpleDateFormat based on our ViewType for our X Axis Labels
     */
    public static SimpleDateFormat getDateFormat(ViewType viewType)
    {
        SimpleDateFormat dateFormat;

        switch (viewType.getViewType())
        {
            case Day:
                dateFormat = new SimpleDateFormat(DAY_X_AXIS_LABEL_FORMAT_STRING, Locale.getDefault());
                break;
            case Week:
                dateFormat = new SimpleDateFormat(WEEK_X_AXIS_LABEL_FORMAT_STRING, Locale.getDefault());
                break;
            case Month:
                dateFormat = new SimpleDateFormat(MONTH_X_AXIS_LABEL_FORMAT_STRING, Locale.getDefault());
                break;
            case Year:
                dateFormat = new SimpleDateFormat(YEAR_X_AXIS_LABEL_FORMAT_STRING, Locale.getDefault());
                break;
            default:
                // Only Day, Week, Month and Year have a label format.
                throw new IllegalArgumentException("Unsupported ViewType argument provided.");
        }

        // Labels use the server time zone, the same zone as the calendars that produce the X
        // values.
        dateFormat.setTimeZone(UtilDate.getServerTimeZone());
        return dateFormat;
    }

    public static String getFormattedWeatherValue(float value)
    {
        // The value is rounded to whole degrees, so 72.6 shows as "73°F".
        return String.format(Locale.getDefault(), "%.0f%s%s", value, DEGREE, FAHRENHEIT);
    }

    public static Comparator<Entry> getEntryComparator(final boolean ascending)
    {
        return new Comparator<Entry>()
        {
            @Override
            public int compare(Entry o1, Entry o2)
            {
                // Sorts by X, ascending when the flag is true and descending otherwise.
                if (ascending)
                    return Float.compare(o1.getX(), o2.getX());
                else
                    return Float.compare(o2.getX(), o1.getX());
            }
        };
    }

    public static boolean hasNegativeValue(List<Entry> entries)
    {
        for (Entry e : entries)
            if (e.getY() < 0)
                return true;

        return false;
    }

    public static int[] getUsageColor(FlowDirection flowDirection, int meterCount, Context context)
    {
        // Function to return the color for usage graphs based on direction and number of meters

        if ((flowDirection == FlowDirection.FORWARD) || (meterCount == 1))
        {
            return new int[]{ context.getResources().getColor(R.color.usage_forward_color)};
        }
        else if (flowDirection == FlowDirection.REVERSE)
        {
            return new int[]{ context.getResources().getColor(R.color.usage_reverse_color)};
        }
        else if (flowDirection == FlowDirection.NET)
        {
            return new int[]{ context.getResources().getColor(R.color.usage_net_color)};
        }
        else
        {
            return new int[]{ context.getResources().getColor(R.color.red)};
        }
    }

    public static int getDemandColor(FlowDirection direction)
    {
        // This returns a color resource id, not a resolved color, unlike getUsageColor.
        if (direction == FlowDirection.FORWARD)
            return R.color.demand_forward_color;
        else if (direction == FlowDirection.REVERSE)
            return R.color.demand_reverse_color;
        else if(direction == FlowDirection.NET)
            return R.color.demand_net_color;
        else
            return R.color.gray_blue;
    }

    public static LinkedHashMap<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> orderForGraph(Map<FlowDirection, Map<MeterId,Map<RateType, Map<Integer, Read>>>> readFlows)
    {
        LinkedHashMap<FlowDirection, Map<MeterId, Map<RateType, Map<Integer, Read>>>> graphOrderFlows = new LinkedHashMap<>();
        if (!UtilCollection.isNullOrEmpty(readFlows))
        {
            for (FlowDirection flowDirection : FlowDirection.values())
            {
                if (flowDirection != FlowDirection.NET && readFlows.containsKey(flowDirection))
                    graphOrderFlows.put(flowDirection, readFlows.get(flowDirection));
            }
            
            if (readFlows.containsKey(FlowDirection.NET))
                graphOrderFlows.put(FlowDirection.NET, readFlows.get(FlowDirection.NET));
        }
        
        return graphOrderFlows;
    }

    public static boolean isViewingCurrentUsageYear(long currentViewStartTime, ViewTypes viewType)
    {
        // True only for the yearly view whose start is at or after the start of the current year
        // in server time.
        Calendar startOfYear = UtilDate.getServerCalendarInstance();
        UtilDate.setCalendarToStartOfYear(startOfYear);
        return startOfYear.getTimeInMillis() <= currentViewStartTime && ViewTypes.Year.equals(viewType);
    }

    public static boolean shouldSetAxisMin(FlowDirection currentFlowDirection, Collection<Read> readsList)
    {
        // Reverse flow, or any negative total, leaves the axis minimum unset. An empty collection
        // returns true.
        if (currentFlowDirection == FlowDirection.REVERSE)
            return false;
        for (Read read : readsList)
            if (read.getMetrics().getTotal() < 0)
                return false;

        return true;
    }
}
