/*
 * Passes the data-entry dialog event when a note widget is clicked.
 */
package ai.beans.isp.widgets

import ai.beans.isp.events.ShowDataEntryDialog

interface NoteButtonsListener {

    fun noteWidgetClicked(event: ShowDataEntryDialog)
}
