package coop.nisc.android.core.pojo.usage

import coop.nisc.android.core.util.UtilString

class RateTypeNameAndColor(val rateType: RateType, val rateName: String?, color: String?) {
    // A colour the server left out is empty; the chart then uses the rate type's default colour.
    val color: String = color ?: ""

    /**
     * A null or empty rateName falls back to the enum label.
     */
    val displayLabel: String
        get() = if (!UtilString.isNullOrEmpty(rateName)) rateName!! else rateType.label
}
