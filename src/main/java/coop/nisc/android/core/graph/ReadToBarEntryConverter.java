/*
 * Turns per-rate-type readings into exactly 24 chart bar entries for a day view, one per step
 * starting at the earliest reading's time. convert fills gaps, groups the readings by slot key,
 * and walks a server-time calendar slot by slot. It then sizes the bars from the shortest interval
 * found in the original readings. Subclasses supply getY for reading metrics.
 */
package coop.nisc.android.core.graph;

import com.github.mikephil.charting.data.BarEntry;

import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.pojo.reading.Interval;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.reading.ReadingMetrics;
import coop.nisc.android.core.pojo.usage.RateType;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilGraph;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public abstract class ReadToBarEntryConverter {

    /**
     * Fraction of the shortest interval, in minutes, used as the bar width, so neighbouring bars
     * leave a gap; a 60-minute interval gives a width of 48.
     */
    public static final float BAR_WIDTH_MULTIPLIER = .80f;

    public BarEntries convert(Map<RateType, Map<Integer, Read>> readings) {
        // Null input gives an empty entry list with zero width and zero interval length instead of
        // throwing.
        if (readings == null) {
            return new BarEntries(new ArrayList<BarEntry>(), 0f, 0l);
        }

        final List<BarEntry> barEntries = new ArrayList<>();

        final long earliestStartTime = UtilGraph.getEarliestStartTime(readings);
        final int iteratorStep = UtilGraph.getIteratorStep(ViewTypes.Day);
        final Calendar calendar = UtilDate.getServerCalendarInstance(earliestStartTime);

        Map<Integer, ArrayList<Read>> dateMap = UtilGraph.groupReadingsByXValue(
                UtilGraph.fillInMissingReadings(readings, earliestStartTime, ViewTypes.Day, 24));

        // The x value comes only from the loop index, while the calendar advances separately by
        // the Day view's step to build each lookup key, so the two must stay in step.
        for (int i = 0; i < 24; i++) {
            ArrayList<Read> intervalList = dateMap.get(UtilGraph.buildReadingKey(calendar, ViewTypes.Day));

            if (intervalList != null) {
                BarEntry barEntry = new BarEntry(UtilDate.hoursToMinutes(i),

                        UtilGraph.getReadsValuesArray(intervalList),

                        UtilGraph.getReadsData(intervalList)
                );

                barEntries.add(barEntry);
            } else {
                // A slot with no grouped readings still gets a zero-height bar, so the day always
                // has 24 entries.
                BarEntry barEntry = new BarEntry(UtilDate.hoursToMinutes(i), 0f);
                barEntries.add(barEntry);
            }

            calendar.add(iteratorStep, 1);
        }

        final long smallestIntervalLength = getSmallestIntervalLength(readings);
        final float barWidth = UtilDate.toMinutes(smallestIntervalLength) * BAR_WIDTH_MULTIPLIER;

        return new BarEntries(barEntries, barWidth, smallestIntervalLength);
    }

    /**
     * Zero acts as "nothing seen yet", so a zero-length interval is replaced by the next length
     * found. An empty map returns 0 and gives a bar width of 0. With intervals of 15 and 60
     * minutes, the result is 15 minutes in the Interval's units.
     */
    private static long getSmallestIntervalLength(Map<RateType, Map<Integer, Read>> readings) {
        long smallestInterval = 0l;

        for (Map.Entry<RateType, Map<Integer, Read>> entry : readings.entrySet()) {
            for (Read read : entry.getValue().values()) {
                Interval interval = read.getInterval();
                long intervalLength = interval.getEnd() - interval.getStart();

                if (smallestInterval == 0l || intervalLength < smallestInterval) {
                    smallestInterval = intervalLength;
                }
            }
        }

        return smallestInterval;
    }

    public abstract float getY(ReadingMetrics value);
}
