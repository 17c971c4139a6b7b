/*
 * A note's text, a Double timestamp and its FeedbackNoteType, all nullable.
 */
package ai.beans.isp.pojo

class NoteItem {
    var note:String? = null
    var timestamp:Double? = null
    var type:FeedbackNoteType? = null
}
