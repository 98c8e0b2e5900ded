/*
 * Declares the meter table's blocking reads and writes, which MeterDAO_Impl carries out. Reads
 * select by a list of external base ids, optionally narrowed to one industry, or fetch one meter
 * by all five identifying values. Writes insert, update by key, set one flag or empty the table.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.meter.Meter

@Dao
interface MeterDAO {

    @Query("SELECT * FROM meters WHERE external_base_id IN (:externalBaseIds)")
    fun getMetersForExternalBaseIds(externalBaseIds: List<String>): List<Meter>

    @Query("SELECT * FROM meters WHERE external_base_id IN (:externalBaseIds) AND industry = :industry")
    fun getMetersForExternalBaseIdsAndIndustry(externalBaseIds: List<String>, industry: String): List<Meter>

    @Query("SELECT * FROM meters WHERE meter_number = :meterNumber AND service_location = :serviceLocation " +
            "AND external_base_id = :externalBaseId AND unit_of_measure = :unitsOfMeasure AND industry = :industry LIMIT 1")
    fun getMeterForMeterId(
        meterNumber: String,
        serviceLocation: String,
        externalBaseId: String,
        unitsOfMeasure: String,
        industry: String
    ): Meter?

    /**
     * A meter already stored under the same key is kept as it is.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertMeter(meter: Meter)

    @Update
    fun updateMeter(meter: Meter)

    /**
     * Sets the flag on every stored row with this meter number, whatever its base id, unit or
     * industry; updateTouMeter below does the same for tou_meter.
     */
    @Query("UPDATE meters SET net_meter = 1 WHERE meter_number = :meterNumber")
    fun updateNetMeter(meterNumber: String)

    @Query("UPDATE meters SET tou_meter = 1 WHERE meter_number = :meterNumber")
    fun updateTouMeter(meterNumber: String)

    @Query("DELETE FROM meters")
    fun clear()
}
