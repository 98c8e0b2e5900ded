/*
 * Holds eight show flags for rate types, turns the set ones into a list of RateType values, and
 * travels between Android components as a Parcelable. writeToParcel and Creator must handle the
 * eight flags in the same order, which is the constructor's parameter order.
 */
package coop.nisc.android.core.pojo.usage

import android.os.Parcel
import android.os.Parcelable

class RateTypePreferences @JvmOverloads constructor(
    var showTimeOfUse: Boolean = false,
    var showOnPeak: Boolean = false,
    var showShoulderPeak: Boolean = false,
    var showCriticalPeak: Boolean = false,
    var showRealTime: Boolean = false,
    var showPeakTime: Boolean = false,
    var showAllTime: Boolean = false,
    var showOffPeak: Boolean = false
) : Parcelable {


    /**
     * Builds a new list on each call, empty when no flag is set. The order is fixed by these
     * checks, not by displayPriority, so OFF_PEAK comes last; showTimeOfUse is never consulted
     * here.
     */
    fun getActiveRates(): ArrayList<RateType> {
        val rates = ArrayList<RateType>()

        if (showOnPeak) {
            rates.add(RateType.ON_PEAK)
        }

        if (showShoulderPeak) {
            rates.add(RateType.SHOULDER_PEAK)
        }

        if (showCriticalPeak) {
            rates.add(RateType.CRITICAL_PEAK)
        }

        if (showRealTime) {
            rates.add(RateType.REAL_TIME)
        }

        if (showPeakTime) {
            rates.add(RateType.PEAK_TIME)
        }

        if (showAllTime) {
            rates.add(RateType.ALL_TIME)
        }

        if (showOffPeak) {
            rates.add(RateType.OFF_PEAK)
        }

        return rates
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each flag becomes 1 or 0, written in constructor order so createFromParcel can pass the
     * reads straight to the constructor positionally.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (showTimeOfUse) 1 else 0)
        parcel.writeInt(if (showOnPeak) 1 else 0)
        parcel.writeInt(if (showShoulderPeak) 1 else 0)
        parcel.writeInt(if (showCriticalPeak) 1 else 0)
        parcel.writeInt(if (showRealTime) 1 else 0)
        parcel.writeInt(if (showPeakTime) 1 else 0)
        parcel.writeInt(if (showAllTime) 1 else 0)
        parcel.writeInt(if (showOffPeak) 1 else 0)
    }

    class Creator : Parcelable.Creator<RateTypePreferences> {
        override fun createFromParcel(parcel: Parcel): RateTypePreferences {
            // Any non-zero int reads as true; adding or moving a flag means changing writeToParcel
            // in step with these reads.
            return RateTypePreferences(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RateTypePreferences?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RateTypePreferences> = Creator()
    }
}
