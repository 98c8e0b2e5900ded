/*
 * Declares the blocking reads and writes on presentment_profiles that PresentmentProfileDAO_Impl
 * carries out: profiles by service location, one by meter number, an insert that replaces a stored
 * row with the same key, an update in place and clearing the table.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.reading.PresentmentProfile

@Dao
interface PresentmentProfileDAO {

    @Query("SELECT * FROM presentment_profiles WHERE service_location = :serviceLocation")
    fun getPresentmentProfilesForServiceLocation(serviceLocation: String): List<PresentmentProfile>

    @Query("SELECT * FROM presentment_profiles WHERE ami_meter_id = :meterNumber LIMIT 1")
    fun getPresentmentProfileForMeterNumber(meterNumber: String): PresentmentProfile?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPresentmentProfile(presentmentProfile: PresentmentProfile)

    /**
     * Changes only a row already keyed by the profile's ami_meter_id.
     */
    @Update
    fun updatePresentmentProfile(presentmentProfile: PresentmentProfile)

    @Query("DELETE FROM presentment_profiles")
    fun clear()
}
