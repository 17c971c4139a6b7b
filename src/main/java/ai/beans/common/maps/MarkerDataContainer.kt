package ai.beans.common.maps

/**
 * A marker's tag: the id of the renderer that drew the marker and that renderer's data for it.
 */
class MarkerDataContainer(val id: String, val data: Any?)

fun createMarkerTag(rendererId: String, data: Any?): MarkerDataContainer {
    return MarkerDataContainer(rendererId, data)
}

/**
 * The data of a tag made by createMarkerTag for this renderer; null for any other tag.
 */
fun getDataFromTag(tag: Any, rendererId: String): Any? {
    return if (tag is MarkerDataContainer && tag.id == rendererId) tag.data else null
}
