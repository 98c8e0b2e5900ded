package coop.nisc.android.core.pojo.servicelocation

import android.os.Parcel
import android.os.Parcelable

/**
 * One service location of an account: its number, service type (e.g. Account.SERVICE_TYPE_ELECTRIC),
 * address, meters (meter number to external meter base id) and active rate schedules.
 */
class ServiceLocation(
    var serviceLocationId: ServiceLocationId = ServiceLocationId(),
    var serviceType: String? = null,
    var address: GenericAddress = GenericAddress(),
    // A HashMap, not a Map, so Gson builds a HashMap: callers cast the result to HashMap.
    var meterNumbersToExternalMeterBaseIds: HashMap<String, String> = HashMap(),
    var activeRateSchedules: List<String> = ArrayList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceLocationId.serviceLocation)
        parcel.writeString(serviceType)
        parcel.writeString(address.addr1)
        parcel.writeString(address.city)
        parcel.writeString(address.state)
        parcel.writeString(address.zip)
        // Keys and values as two lists in the map's own iteration order.
        parcel.writeStringList(ArrayList(meterNumbersToExternalMeterBaseIds.keys))
        parcel.writeStringList(ArrayList(meterNumbersToExternalMeterBaseIds.values))
        parcel.writeStringList(activeRateSchedules)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceLocation> = object : Parcelable.Creator<ServiceLocation> {
            override fun createFromParcel(parcel: Parcel): ServiceLocation {
                val id = ServiceLocationId(parcel.readString()!!)
                val serviceType = parcel.readString()
                val address = GenericAddress(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
                val meterNumbers = parcel.createStringArrayList()!!
                val baseIds = parcel.createStringArrayList()!!
                return ServiceLocation(id, serviceType, address, HashMap(meterNumbers.zip(baseIds).toMap()), parcel.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<ServiceLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}

class ServiceLocationId(
    var serviceLocation: String = ""
)
