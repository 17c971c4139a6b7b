/*
 * Room access to OptimizedStopsTable. Only insert suspends; the reads and deletes block and must
 * not run on the main thread.
 */
package ai.beans.isp.routesdb

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OptimizedStopsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(stop: OptimizedStop)

    @Query("SELECT * FROM OptimizedStopsTable")
    fun getAllOptimizedStops(): List<OptimizedStop>

    @Query("DELETE FROM OptimizedStopsTable")
    fun deleteAll()

    @Delete
    fun removeStop(stop: OptimizedStop)

    /**
     * Null when nothing matches, and the first row when several share the stop_id.
     */
    @Query("SELECT * FROM OptimizedStopsTable WHERE stop_id = :listItemId")
    fun getMatchingStop(listItemId: String) : OptimizedStop?
}
