/*
 * Enumerates rate types, each carrying a sort priority, a display label and a default hex colour,
 * and looks one up by its label.
 */
package coop.nisc.android.core.pojo.usage

enum class RateType(val displayPriority: Int, val label: String, val defaultColor: String) {
    OFF_PEAK(0, "Off Peak", "#00BB33"),
    ON_PEAK(1, "On Peak", "#FF5319"),
    CRITICAL_PEAK(2, "Critical Peak", "#07A4D1"),
    SHOULDER_PEAK(3, "Shoulder Peak", "#9547D6"),
    REAL_TIME(4, "Real Time", "#9B0002"),
    PEAK_TIME(5, "Peak-Time", "#8FFF00"),
    ALL_TIME(6, "All Time", "#965519"),
    NO_TYPE(7, "", "#00BB33");

    companion object
    {
        // Exact, case-sensitive match in declaration order; any label that matches no constant
        // returns null.
        fun getRateByLabel(label: String): RateType? {
            for (rateType in values()) {
                if (rateType.label == label) {
                    return rateType
                }
            }
            return null
        }
    }
}
