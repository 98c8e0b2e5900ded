package coop.nisc.android.core.pojo.usage

import coop.nisc.android.core.util.UtilString

class RateTypeNameAndColor(val rateType: RateType, val rateName: String, val color: String) {
    /**
     * A null or empty rateName falls back to the enum label; color is used as given.
     */
    val displayLabel: String
        get() = if (!UtilString.isNullOrEmpty(rateName)) rateName else rateType.label
}
