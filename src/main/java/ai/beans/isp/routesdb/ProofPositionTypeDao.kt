/*
 * Room access to the position type table: a Flow that emits the full list again whenever the table
 * changes, a replacing bulk insert, and a blocking clear.
 */
package ai.beans.isp.routesdb

import ai.beans.isp.fragment.stopConfirmation.PositionType
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ProofPositionTypeDao {

    @Query("SELECT * FROM ProofPositionTypeTable")
    fun getAll(): Flow<List<PositionType>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(positionType: List<PositionType>)

    @Query("DELETE FROM ProofPositionTypeTable")
    fun deleteAll()

}
