/*
 * Displays time-of-use details in a list. The companion's buildTouList flattens a nested map (flow
 * direction → rate type → keyed reads) into TouDetail items and attaches a temperature summary to
 * each. It then sorts them by time, rate-type label and flow-direction label, and flags the first
 * item of each time. getView uses that flag so the date header and divider appear once per time
 * group. Rows are recycled through a ViewHolder kept in the view tag. Each row shows a date range
 * (or an "unbilled" label for future times), the rate/flow label, usage in kWh and optionally a
 * temperature. isFirstInTimeInterval is only set inside buildTouList, so lists not built through
 * it show no headers.
 */
package coop.nisc.android.core.graph.adapter.impl

import android.content.Context
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import coop.nisc.android.core.R
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.pojo.meter.UsagePreferences
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.TouDetail
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.pojo.usage.RateTypeAndName
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.pojo.weather.TemperatureSummary
import coop.nisc.android.core.pojo.weather.WeatherSummary
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilGraph
import coop.nisc.android.core.util.UtilIntervalReading
import coop.nisc.android.core.util.UtilWeather

import java.util.Calendar

/**
 * touDetails is passed to ArrayAdapter as its backing list, so getItem and count read from this
 * same list.
 */
class TouDetailsListAdapter(
    context: Context,
    private val preferences: UsagePreferences,
    private val touDetails: ArrayList<TouDetail>,
    private val viewType: ViewTypes,
    private val weather: WeatherSummary?,
    private val showFlowDirection: Boolean,
    private val coopSettings: CoopSettings
) : ArrayAdapter<TouDetail>(context, R.layout.interval_reading_row, touDetails) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: ViewHolder

        // A fresh row is inflated without a parent and gets a ViewHolder in its tag. Recycled rows
        // reuse that holder, which is why the cast below assumes every convertView came from this
        // method.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.interval_reading_row, null, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }

        val resources = context.resources
        getItem(position)?.let { touDetail ->

            val intervalReading: Read? = touDetail.touRead
            if (intervalReading != null) {
                // Seconds and milliseconds are zeroed so the shown time has minute precision; for
                // example 10:15:42.500 becomes 10:15:00.000.
                val time = UtilGraph.getIntervalStart(viewType, intervalReading)
                val displayDate = UtilDate.getServerCalendarInstance(time)
                displayDate[Calendar.SECOND] = displayDate.getActualMinimum(Calendar.SECOND)
                displayDate[Calendar.MILLISECOND] = displayDate.getActualMinimum(Calendar.MILLISECOND)
                val displayTime = displayDate.timeInMillis
                // An interval whose start is still ahead of now is labelled as unbilled instead of
                // getting a formatted date range.
                val displayText =
                    if (UtilDate.isInFuture(
                            displayDate
                        )
                    ) {
                        resources.getString(R.string.usage_label_unbilled)
                    } else {
                        UtilDate.getFormattedDateRange(context, viewType, displayTime)
                    }
                viewHolder.timeInterval.text = displayText
                viewHolder.timeInterval.setTextColor(ContextCompat.getColor(context, R.color.default_text))
                viewHolder.timeInterval.textSize = 16f
                // Both branches set visibility explicitly because a recycled row may carry the
                // other state.
                if (!touDetail.isFirstInTimeInterval) {
                    viewHolder.timeInterval.visibility = View.GONE
                    viewHolder.divider.visibility = View.GONE
                } else {
                    viewHolder.timeInterval.visibility = View.VISIBLE
                    viewHolder.divider.visibility = View.VISIBLE
                }

                // The label starts as the rate type's display label, or "" when there is no name.
                // When showFlowDirection is on and a direction exists, that direction goes on a
                // second line, giving "<label>\n<direction>".
                var flowDirection = touDetail.rateTypeAndName?.displayLabel ?: ""
                if (showFlowDirection && touDetail.flowDirection != null) {
                    flowDirection += "\n" + touDetail.flowDirection!!.displayValue
                }
                viewHolder.flowDirection.text = flowDirection

                // Usage is always formatted as kWh, whatever unit the read carries.
                val formattedUsage = intervalReading.metrics.let {
                    UtilIntervalReading.formatReading(it.total, UnitsOfMeasure.KWH)
                }
                val weatherDetailText = getWeatherDetailText(touDetail)

                // With weather hidden, the usage text goes into the temperature view and the usage
                // view is not written. With weather shown, usage goes in its own view and the
                // temperature only appears for times that are not in the future.
                if (!preferences.showWeather) {
                    viewHolder.temp.text = formattedUsage
                } else {
                    viewHolder.usage.text = formattedUsage
                    viewHolder.temp.text = if (!UtilDate.isInFuture(displayDate.timeInMillis)) weatherDetailText else ""
                }
            }

            // Only the last row gets bottom padding. Other rows are reset to zero because they may
            // be recycled from a former last row.
            if (position == count - 1) {
                view.setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.card_bottom_padding))
            } else {
                view.setPadding(0, 0, 0, 0)
            }
        }
        return view
    }

    /**
     * Returns "" unless weather is shown, this row heads its time group, and an average
     * temperature exists. When the summary's isCelsius flag is set, the value first goes through
     * UtilWeather.convertToFahrenheit before formatting.
     */
    private fun getWeatherDetailText(item: TouDetail): String {
        var detailText = ""
        if (preferences.showWeather && item.isFirstInTimeInterval && weather != null && item.temperature != null && item.temperature?.avgRead != null) {
            val temp = if (weather.isCelsius) {
                item.temperature?.avgRead?.temperature?.let { UtilWeather.convertToFahrenheit(it) }
            } else {
                item.temperature?.avgRead?.temperature
            }
            detailText = UtilGraph.getFormattedWeatherValue(temp!!.toFloat())
        }
        return detailText
    }

    class ViewHolder(view: View) {
        var timeInterval: TextView = view.findViewById(R.id.interval_reading_row_time_interval)
        var flowDirection: TextView = view.findViewById(R.id.interval_reading_row_flow_direction)
        var usage: TextView = view.findViewById(R.id.interval_reading_row_usage)
        var temp: TextView = view.findViewById(R.id.interval_reading_row_temperature)
        var divider: View = view.findViewById(R.id.divider)
    }

    /**
     * Orders by time ascending. Both arguments are force-unwrapped, so a null element throws.
     */
    private class TouDetailCompareBy : Comparator<TouDetail> {
        override fun compare(a: TouDetail?, b: TouDetail?): Int {
            if (a!!.time == b!!.time) {
                return 0
            }
            return if (a.time < b.time) {
                -1
            } else 1;
        }
    }

    /**
     * Breaks time ties by rate-type display label. compareValues places a null label before any
     * non-null one.
     */
    private class TouDetailThenBy(private val comparator: Comparator<TouDetail>) :
        Comparator<TouDetail> {
        override fun compare(o1: TouDetail, o2: TouDetail): Int {
            val previous = comparator.compare(o1, o2)
            return if (previous != 0) {
                previous
            } else {
                compareValues(o1.rateTypeAndName?.displayLabel, o2.rateTypeAndName?.displayLabel)
            }
        }
    }

    /**
     * Breaks remaining ties by flow-direction display value, again with null first.
     */
    private class TouDetailThenByAgain(private val comparator: Comparator<TouDetail>) :
        Comparator<TouDetail> {
        override fun compare(o1: TouDetail, o2: TouDetail): Int {
            val previous = comparator.compare(o1, o2)
            return if (previous != 0) {
                previous
            } else {
                compareValues(o1.flowDirection?.displayValue, o2.flowDirection?.displayValue)
            }
        }
    }

    companion object {
        fun buildTouList(
            touReadings: Map<FlowDirection, Map<RateType, Map<Int, Read?>?>?>,
            rateTypeNames: Map<RateType, RateTypeAndName?>,
            weather: WeatherSummary?,
            viewType: ViewTypes
        ): ArrayList<TouDetail> {
            val results = ArrayList<TouDetail>()
            val weatherMap =
                buildWeatherMap(weather, viewType)

            // The Int keys of the innermost map are not used; each detail takes its time from
            // read.interval.start instead. A null inner map or null Read makes the !! unwraps
            // throw.
            for (entry in touReadings) {
                val flowDirection = entry.key
                for (dataEntry in entry.value!!) {
                    val rateType = dataEntry.key
                    for (readsEntry in dataEntry.value!!) {
                        val read = readsEntry.value
                        val time = read!!.interval.start
                        // Yearly weather is keyed by month
                        val weatherKey =
                            if (viewType == ViewTypes.Year) UtilDate.getServerCalendarInstance(
                                time
                            )[Calendar.MONTH].toLong() else time
                        // In Year view both this key and buildWeatherMap's keys are the
                        // server-calendar month index (0 to 11), so lookups line up. Readings from
                        // the same month of different years share one summary.
                        val temperatureSummary = weatherMap[weatherKey]
                        val rateTypeName = rateTypeNames[rateType]

                        // Created with isFirstInTimeInterval false; markFirstInTimeInterval sets
                        // it to true after sorting.
                        val detail = TouDetail(time, read, temperatureSummary, flowDirection, rateTypeName, false)
                        results.add(detail)
                    }
                }
            }

            val touDetailCompareBy: Comparator<TouDetail> =
                TouDetailCompareBy()
            val touDetailThenBy =
                TouDetailThenBy(touDetailCompareBy)
            val touDetailThenByAgain =
                TouDetailThenByAgain(touDetailThenBy)
            // sortedWith is stable, so details equal on all three keys keep the order they were
            // added in.
            val sortedResults = results.sortedWith(touDetailThenByAgain)
            val resultsList = ArrayList(sortedResults)

            markFirstInTimeInterval(resultsList)

            return resultsList
        }

        /**
         * When two summaries map to the same key (the same month in Year view), put keeps the one
         * inserted last.
         */
        private fun buildWeatherMap(weather: WeatherSummary?, viewType: ViewTypes): LongSparseArray<TemperatureSummary?> {
            val weatherMap = LongSparseArray<TemperatureSummary?>()
            weather?.temperatureSummaries?.let { summaries ->
                summaries.forEach { (key, summary) ->
                    val weatherKey = if (viewType == ViewTypes.Year) UtilDate.getServerCalendarInstance(key)[Calendar.MONTH].toLong() else key

                    weatherMap.put(weatherKey, summary)
                }
            }
            return weatherMap
        }

        /**
         * Only sets the flag to true and relies on details being created with false. Because the
         * list is sorted by time, each distinct time is flagged exactly once. For example, times
         * [100, 100, 200] give true, false, true. A first time of exactly -1 would equal the
         * starting previousTime and stay unflagged.
         */
        private fun markFirstInTimeInterval(intervals: List<TouDetail>) {
            if (intervals.isNotEmpty()) {
                var previousTime: Long = -1
                intervals.forEach { touDetail ->
                    val time = touDetail.time
                    if (previousTime != touDetail.time) {
                        touDetail.isFirstInTimeInterval = true
                        previousTime = time
                    }
                }
            }
        }
    }
}
