package coop.nisc.android.core.pojo.reading

/**
 * The readings of the meters at one meter location (its external base id), as the server sends
 * them.
 */
class MeterLocationReadingSummary(
    var meterLocation: String = "",
    var readings: ArrayList<ReadingSummary> = ArrayList()
) {
    fun addReading(reading: ReadingSummary) {
        readings.add(reading)
    }
}
