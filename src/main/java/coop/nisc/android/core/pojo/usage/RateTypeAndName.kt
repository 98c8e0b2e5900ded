/*
 * Pairs a rate type with an optional name; sorting orders pairs by the type's displayPriority
 * alone, so OFF_PEAK (0) precedes ON_PEAK (1).
 */
package coop.nisc.android.core.pojo.usage

import coop.nisc.android.core.util.UtilString

class RateTypeAndName(val rateType: RateType, val rateName: String?) : Comparable<RateTypeAndName> {
    val displayLabel: String
        get() = if (!UtilString.isNullOrEmpty(rateName)) rateName!! else rateType.label

    override fun compareTo(other: RateTypeAndName): Int {
        return rateType.displayPriority.compareTo(other.rateType.displayPriority)
    }
}
