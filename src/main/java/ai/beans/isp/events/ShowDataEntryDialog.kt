/*
 * Requires a FeedbackNoteType; the note may be omitted and then stays null.
 */
package ai.beans.isp.events

import ai.beans.isp.pojo.FeedbackNoteType

class ShowDataEntryDialog(
    val type: FeedbackNoteType,
    val note: String? = null
)
