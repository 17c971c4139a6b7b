/*
 * Shows a dialog for typing a stop-confirmation note. Text put in `note` before the dialog is
 * built is pre-filled. Submit posts the trimmed text as a StopConfirmationNote on the parent bus
 * and closes; cancel closes without posting anything.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.common.analytics.fireScreenViewEvent
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.events.StopConfirmationNote

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

class StopConformationNoteDialog() : BeansFragment() {
    var editText: EditText? = null
    var cancel: TextView? = null
    var submit: TextView? = null
    /**
     * Read only in onCreateDialog, so changes made after the dialog is built are not shown.
     */
    var note : String? = null

    override fun setTitle() {

    }

    override fun setScreenName() {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.stop_confirmation_notes_dialog, null) as View
        builder.setView(dialogView)
        // Create the AlertDialog object and return it
        val dialog = builder.create()
        // Get a reference to the EditText view
        editText = dialogView.findViewById(R.id.notes_edit_box)
        editText?.setText(note)
        cancel = dialogView.findViewById(R.id.cancel)
        submit = dialogView.findViewById(R.id.submit)

        cancel?.setOnClickListener {
            dismiss()
        }

        submit?.setOnClickListener {
            // Falls back to an empty string when there is no text; for example "  left at door "
            // is posted as "left at door".
            val note = if(editText?.text != null) editText?.text.toString().trim() else ""
            getParentBus()?.post(StopConfirmationNote(note))
            dismiss()
        }

        fireScreenViewEvent(activity = this.activity!!, "stop_confirmation_notes_dlg")
        return dialog
    }

    override fun hideBottomBar(): Boolean {
        return true
    }

    /**
     * Updates the box only once onCreateDialog has created it; before that editText is null and
     * the call does nothing.
     */
    fun setNotes(note : String){
        editText?.setText(note)
    }
}
