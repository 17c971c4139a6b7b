/*
 * Room entity in ProofPositionTypeTable holding a name; a localId of 0 lets Room generate the key
 * on insert.
 */
package ai.beans.isp.fragment.stopConfirmation

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ProofPositionTypeTable")
data class PositionType (
    @PrimaryKey(autoGenerate = true) val localId: Long = 0L, val name: String )
