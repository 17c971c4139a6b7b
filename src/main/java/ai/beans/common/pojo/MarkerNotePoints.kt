package ai.beans.common.pojo

/**
 * Where a custom marker stands.
 */
class MarkerNotePoints {
    var lat: Double? = null
    var lng: Double? = null
}
