/*
 * Identifies one reading summary by meter, flow direction, channel, industry, units, view type and
 * optional rate type.
 */
package coop.nisc.android.core.pojo.meter

import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateType

/**
 * As a data class, equality and hash code cover all seven properties, so two ids match only when
 * every field, including a null rate type, is equal.
 */
data class ReadingSummaryId(
    val meterNumber: String,
    val flowDirection: FlowDirection,
    val channel: Int,
    val industry: Industry,
    val unitsOfMeasure: UnitsOfMeasure,
    val viewType: ViewTypes,
    val rateType: RateType?
)
