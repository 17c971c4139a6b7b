package ai.beans.common.pojo

/**
 * A custom (gate) marker that a driver put on the map: its kind, where it is, and a note.
 */
class MarkerNoteData {
    var marker_id: String? = null
    var type: String? = null
    var point: MarkerNotePoints? = null
    var text: String? = null
}
