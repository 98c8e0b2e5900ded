package coop.nisc.android.core.pojo.meter

import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.usage.RateTypePreferences
import coop.nisc.android.core.preference.ProviderPreferenceKeys

/**
 * What the member chose the usage chart to show: cost or usage, demand, weather, which flow
 * directions, and the time-of-use rates.
 */
class UsagePreferences @JvmOverloads constructor(
    var showCost: Boolean = false,
    var showWeather: Boolean = false,
    var showUsage: Boolean = true,
    var showDemand: Boolean = false,
    var showConsumption: Boolean = true,
    var showGeneration: Boolean = true,
    var showNet: Boolean = true,
    var rateTypePreferences: RateTypePreferences = RateTypePreferences()
) : Parcelable {

    /**
     * FORWARD is consumption, REVERSE generation; TOTAL is always shown.
     */
    fun shouldShow(flowDirection: FlowDirection): Boolean {
        return when (flowDirection) {
            FlowDirection.FORWARD -> showConsumption
            FlowDirection.REVERSE -> showGeneration
            FlowDirection.NET -> showNet
            FlowDirection.TOTAL -> true
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (showCost) 1 else 0)
        parcel.writeInt(if (showWeather) 1 else 0)
        parcel.writeInt(if (showUsage) 1 else 0)
        parcel.writeInt(if (showDemand) 1 else 0)
        parcel.writeInt(if (showConsumption) 1 else 0)
        parcel.writeInt(if (showGeneration) 1 else 0)
        parcel.writeInt(if (showNet) 1 else 0)
        rateTypePreferences.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UsagePreferences> {
            override fun createFromParcel(parcel: Parcel): UsagePreferences {
                return UsagePreferences(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    RateTypePreferences.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<UsagePreferences?> = arrayOfNulls(size)
        }

        /**
         * The preferences kept under the ProviderPreferenceKeys SHOW_* keys; usage and every flow
         * direction and rate are shown until the member chooses otherwise.
         */
        fun load(prefs: SharedPreferences): UsagePreferences {
            return UsagePreferences(
                prefs.getBoolean(ProviderPreferenceKeys.SHOW_COST, false),
                prefs.getBoolean(ProviderPreferenceKeys.SHOW_WEATHER, false),
                prefs.getBoolean(ProviderPreferenceKeys.SHOW_USAGE, true),
                prefs.getBoolean(ProviderPreferenceKeys.SHOW_DEMAND, false),
                prefs.getBoolean(ProviderPreferenceKeys.SHOW_CONSUMPTION, true),
                prefs.getBoolean(ProviderPreferenceKeys.SHOW_GENERATION, true),
                prefs.getBoolean(ProviderPreferenceKeys.SHOW_NET, true),
                RateTypePreferences(
                    prefs.getBoolean(ProviderPreferenceKeys.SHOW_TIME_OF_USE, false),
                    prefs.getBoolean(ProviderPreferenceKeys.SHOW_ON_PEAK, true),
                    prefs.getBoolean(ProviderPreferenceKeys.SHOW_SHOULDER_PEAK, true),
                    prefs.getBoolean(ProviderPreferenceKeys.SHOW_CRITICAL_PEAK, true),
                    prefs.getBoolean(ProviderPreferenceKeys.SHOW_REAL_TIME, true),
                    prefs.getBoolean(ProviderPreferenceKeys.SHOW_PEAK_TIME, true),
                    prefs.getBoolean(ProviderPreferenceKeys.SHOW_ALL_TIME, true),
                    prefs.getBoolean(ProviderPreferenceKeys.SHOW_OFF_PEAK, true)
                )
            )
        }
    }
}
