/*
 * Room queries over the proof event code table, split by two flags. Rows with is_exception = 1 are
 * the negative codes, and rows with isPickupEvent = 1 are the pickup codes.
 */
package ai.beans.isp.routesdb

import ai.beans.isp.fragment.stopConfirmation.EventCode
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ProofEventCodeDao {

    @Query("SELECT * FROM ProofEventCodeTable WHERE is_exception = 0 AND isPickupEvent = 0")
    suspend fun getPositiveEventCodes(): List<EventCode>

    @Query("SELECT * FROM ProofEventCodeTable WHERE is_exception = 1 AND isPickupEvent = 0")
    suspend fun getNegativeEventCodes(): List<EventCode>

    /**
     * The return type is non-null, so callers expect a row to exist for the given code.
     */
    @Query("SELECT * FROM ProofEventCodeTable WHERE code = :code")
    suspend fun getEventByCode(code: String): EventCode

    @Query("SELECT * FROM ProofEventCodeTable WHERE isPickupEvent = 1")
    suspend fun getPickupEventCodes(): List<EventCode>

    @Query("SELECT * FROM ProofEventCodeTable WHERE isPickupEvent = 1 AND is_exception = 0")
    suspend fun getPositivePickupCodes(): List<EventCode>

    @Query("SELECT * FROM ProofEventCodeTable WHERE isPickupEvent = 1 AND is_exception = 1")
    suspend fun getNegativePickupCodes(): List<EventCode>


    /**
     * REPLACE overwrites any row whose key already exists, so inserting a code again updates it
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(eventCodes: List<EventCode>)

    /**
     * This is not a suspend function, so callers must run it off the main thread themselves.
     */
    @Query("DELETE FROM ProofEventCodeTable")
    fun deleteAll()
}
