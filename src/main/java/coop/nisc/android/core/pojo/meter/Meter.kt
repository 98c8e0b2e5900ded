/*
 * Describes one meter channel both as a Room row and as a Parcelable. Room keys a row by meter
 * number, external base id, unit of measure and industry, so channel is not part of the key.
 * meterId and presentmentProfile are skipped by Room but still written to and read from parcels.
 * writeToParcel and CREATOR must keep the same field order, because every value is read back by
 * position.
 */
package coop.nisc.android.core.pojo.meter

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.PresentmentProfile
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure

/**
 * A meter of a service location, stored when its readings are first downloaded. meterId and
 * presentmentProfile are not stored; the provider fills them in when it reads meters back.
 */
@Entity(
    tableName = Meter.TABLE_NAME,
    primaryKeys = ["meter_number", "external_base_id", "unit_of_measure", "industry"]
)
class Meter(
    @ColumnInfo(name = "meter_number") var meterNumber: String = "",
    @ColumnInfo(name = "channel") var channel: Int = 0,
    @ColumnInfo(name = "unit_of_measure") var unitsOfMeasure: UnitsOfMeasure = UnitsOfMeasure.KWH,
    @ColumnInfo(name = "industry") var industry: Industry = Industry.ELECTRIC,
    @ColumnInfo(name = "service_location") var serviceLocation: String? = null,
    @ColumnInfo(name = "external_base_id") var externalBaseId: String = "",
    @ColumnInfo(name = "own") var own: Boolean = false,
    @ColumnInfo(name = "net_meter") var netMeter: Boolean = false,
    @ColumnInfo(name = "installation_id") var installationId: Long = 0,
    @ColumnInfo(name = "install_date") var installDate: Long? = null,
    @ColumnInfo(name = "tou_meter") var isTou: Boolean = false,
    @ColumnInfo(name = "last_read_dt") var lastReadDT: Long = 0,
    @Ignore var meterId: MeterId? = null,
    @Ignore var presentmentProfile: PresentmentProfile? = null
) : Parcelable {

    fun isNet(): Boolean = netMeter

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meterNumber)
        parcel.writeInt(channel)
        // Enums travel by name, and CREATOR restores them with valueOf, which throws
        // IllegalArgumentException for a name that no constant has.
        parcel.writeString(unitsOfMeasure.name)
        parcel.writeString(industry.name)
        parcel.writeString(serviceLocation)
        parcel.writeString(externalBaseId)
        // Booleans are written as the ints 1 or 0, and CREATOR reads any nonzero int as true.
        parcel.writeInt(if (own) 1 else 0)
        parcel.writeInt(if (netMeter) 1 else 0)
        parcel.writeLong(installationId)
        // writeValue tags the value's type, so a null installDate survives the round trip;
        // writeLong could not carry the null.
        parcel.writeValue(installDate)
        parcel.writeInt(if (isTou) 1 else 0)
        parcel.writeLong(lastReadDT)
        // writeParcelable writes a null marker when meterId or the profile is missing, and
        // readParcelable then returns null.
        parcel.writeParcelable(meterId, flags)
        parcel.writeParcelable(presentmentProfile, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TABLE_NAME = "meters"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Meter> {
            override fun createFromParcel(parcel: Parcel): Meter {
                // The !! assertions hold because meterNumber, externalBaseId and both enum names
                // are non-null in any written Meter. serviceLocation, the only nullable string, is
                // read without one.
                return Meter(
                    parcel.readString()!!,
                    parcel.readInt(),
                    UnitsOfMeasure.valueOf(parcel.readString()!!),
                    Industry.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readValue(Long::class.java.classLoader) as Long?,
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readParcelable(MeterId::class.java.classLoader),
                    parcel.readParcelable(PresentmentProfile::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Meter?> = arrayOfNulls(size)
        }
    }
}
