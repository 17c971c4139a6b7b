package ai.beans.isp.routesdb

import ai.beans.common.pojo.GeoPoint

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "OptimizedStopsTable")
class OptimizedStop {
    /**
     * A null key lets Room assign one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var primary_key: Int? = null
    var stop_id: String? = null
    @Embedded
    var position: GeoPoint? = null
    @ColumnInfo(name = "display_number")
    var display_number: Int? = null
}
