/*
 * Adds toPickupEvent, which returns a new EventCode with this one's values and isPickupEvent set
 * to true; its lists are the same ArrayList objects, not copies.
 */
@file:JvmName("EventCodeKt")

package ai.beans.isp.fragment.stopConfirmation

fun EventCode.toPickupEvent() : EventCode {
    return EventCode(localId, code,name,is_exception,signature_required,pod_image_required,true,item_matchers,custom_fields)
}
