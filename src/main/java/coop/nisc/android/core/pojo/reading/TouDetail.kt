package coop.nisc.android.core.pojo.reading

import coop.nisc.android.core.pojo.usage.RateTypeAndName
import coop.nisc.android.core.pojo.weather.TemperatureSummary

/**
 * One row of the time-of-use details: a rate's read at a time, with that time's temperature.
 */
class TouDetail(
    val time: Long,
    val touRead: Read?,
    val temperature: TemperatureSummary?,
    var flowDirection: FlowDirection?,
    val rateTypeAndName: RateTypeAndName?,
    var isFirstInTimeInterval: Boolean
)
