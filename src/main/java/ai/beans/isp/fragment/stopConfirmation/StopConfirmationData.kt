/*
 * Gathers the data for one stop confirmation: images, signature, event code, position type, tags,
 * notes, consignee name, labels, scanned ids, and proof-of-delivery position and time. isEmpty
 * checks only some of these fields.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.common.pojo.GeoPoint

class StopConfirmationData {
    var images: ArrayList<StopConfirmationImage> = ArrayList()
    var event_code: EventCode? = null
    var position_type: String? = null
    var tags: ArrayList<StopTag> = ArrayList()

    var list_item_id: String? = null
    var list_route_id: String? = null

    /**
     * Marked transient, so Java serialization and field-based serializers that honor the modifier
     * leave out the signature.
     */
    @Transient
    var signature: StopConfirmationImage? = null

    // region POD
    var pod_position: GeoPoint? = null
    var pod_timestamp_epoch: Long? = null
    // endregion

    var consignee_name: String? = null
    var notes: ArrayList<String>? = null
    var labels: ArrayList<Label> = ArrayList()

    /**
     * Labels, scanned ids, list ids and POD fields are not checked. Notes count as filled once
     * non-null, so an empty notes list makes this return false.
     */
    fun isEmpty(): Boolean {
        return signature == null && notes == null && images.isNullOrEmpty() &&
                event_code == null && position_type == null && consignee_name.isNullOrBlank() &&
                tags.isNullOrEmpty()
    }

    enum class packageSize {
        small,
        regular,
        large
    }

    var scanned_ids: ArrayList<ScannedId>? = null
}
