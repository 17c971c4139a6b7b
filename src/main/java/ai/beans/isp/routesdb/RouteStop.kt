package ai.beans.isp.routesdb

import ai.beans.common.pojo.GeoPoint
import ai.beans.common.pojo.IconColorSet
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationImage
import ai.beans.isp.pojo.AddressComponents
import ai.beans.isp.pojo.ArrivedAtData
import ai.beans.isp.pojo.BuildingShape
import ai.beans.isp.pojo.ISPRoute
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.RouteStopType
import ai.beans.isp.pojo.SearchNotes

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.Gson

/**
 * One stop of the route, as the server sends it and as RouteStopsTable stores it. Child stops
 * (apartments) are rows of their own, linked by parent_list_item_id; `children` is only the
 * server's nesting and is not stored.
 */
@Entity(tableName = "RouteStopsTable")
class RouteStop(list_item_id: String? = "") {
    @PrimaryKey
    var list_item_id: String = list_item_id ?: ""
    var parent_list_item_id: String? = null
    var account_buid: String? = null
    var address: String? = null
    var unit: String? = null
    var formatted_address: String? = null
    var status: RouteStopStatus? = null
    var created_at: String? = null
    var updated_at: Long? = null
    var status_updated_at: Long? = null
    var deliver_by: String? = null
    var deliver_by_str: String? = null
    var deliver_from: String? = null
    var deliver_from_str: String? = null
    var type: RouteStopType? = null
    var placement: String? = null
    var customer_name: String? = null
    var customer_phone: String? = null
    var route_priority: Int = 0
    var source_seq: Int = 0
    var num_packages: Int? = null
    var tracking_id: String? = null
    var notes: String? = null
    var polygon: BuildingShape? = null
    var has_apartments: Boolean = false
    var apartment_count: Int? = null
    var total_package_count: Int? = null
    var signature_required: Boolean = false
    var origination: String? = null
    var search_notes: SearchNotes? = null
    @ColumnInfo(name = "is_package_scanned")
    var package_scanned: Boolean = false
    var shipper_name: String? = null
    var shipper_note: String? = null
    var extra_info_1: String? = null
    var extra_info_2: String? = null
    var extra_info_3: String? = null
    @ColumnInfo(name = "has_arrived")
    var hasArrived: Boolean = false
    var adult_signature_required: Boolean = false
    var icon_color_set: IconColorSet? = null
    var icon_id: String? = null
    var address_access_code: String? = null

    // Local state that RouteStopsDao writes: reconciliation, proof of delivery, batch start, arrival
    var isReconciled: Boolean = false
    var pod: StopConfirmationData? = null
    var batch_start_time: Long? = null
    var arrived_at: ArrivedAtData? = null

    @Embedded(prefix = "position_")
    var position: GeoPoint? = null

    @Embedded(prefix = "display_")
    var display_position: GeoPoint? = null

    @Embedded(prefix = "route_")
    var route: ISPRoute? = null

    @Embedded(prefix = "display_")
    var address_components: AddressComponents? = null

    @Ignore
    var children: ArrayList<RouteStop>? = null
    @Ignore
    var batch_count: Int = 0
    @Ignore
    var child_positions: ArrayList<GeoPoint>? = null
    @Ignore
    var in_optimization: Boolean = false
    @Ignore
    var route_display_number: Int? = null
    @Ignore
    var note: ArrayList<String>? = null
    @Ignore
    var pictures: ArrayList<StopConfirmationImage>? = null
    @Ignore
    var routeStopRecipient: String? = null
    @Ignore
    var packages_dropped_off: Int? = null
    @Ignore
    var isParkingBayEnabled: Boolean = false

    /**
     * A stop can be sent to the server only with its id.
     */
    val isValid: Boolean
        get() = !list_item_id.isNullOrEmpty()

    /**
     * A separate copy (made through JSON), so changes to it leave this stop as it is.
     */
    val copy: RouteStop
        get() = Gson().let { it.fromJson(it.toJson(this), RouteStop::class.java) }
}
