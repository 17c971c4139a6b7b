/*
 * Shows an editable text note in an AlertDialog and posts it for the current queryId. Callers set
 * note and queryId before the dialog is built, because onCreateDialog reads them once. Submit
 * trims the text and wraps it as one TEXT NoteItem under "items". It shows the HUD, posts on the
 * IO dispatcher and publishes the response data on the default EventBus only on success. Whatever
 * the outcome, it then hides the HUD and closes the dialog.
 */
package ai.beans.isp.widgets

import ai.beans.common.analytics.fireScreenViewEvent
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.networking.postAddressNotes
import ai.beans.isp.pojo.FeedbackNoteType
import ai.beans.isp.pojo.NoteItem
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class NotesDialog : BeansFragment() {

    /**
     * Copied into the edit box once, in onCreateDialog; changing it later does not update the box.
     */
    var note: String? = null
    var editText: EditText? = null
    var cancel: TextView? = null
    var submit: TextView? = null
    /**
     * When null, submit does nothing and the dialog stays open.
     */
    var queryId: String? = null

    override fun setScreenName() {
    }
    override fun setTitle() {
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)

        // Set View
        val view = LayoutInflater.from(context).inflate(R.layout.notes_dialog, null)
        builder.setView(view)

        // Create the AlertDialog object and return it
        val notesDialog = builder.create()

        editText = view.findViewById(R.id.notes_edit_box)
        editText?.setText(note)

        cancel = view.findViewById(R.id.cancel)
        submit = view.findViewById(R.id.submit)

        cancel?.setOnClickListener {
            dismiss()
        }

        submit?.setOnClickListener {
            if (queryId != null) {
                // A null box or null text yields an empty note; otherwise outer whitespace is
                // removed, so "  hi " is sent as "hi".
                val notesText = editText?.text?.let {
                    editText?.text.toString().trim()
                } ?: ""

                val itemDetails = NoteItem()
                itemDetails.note = notesText
                itemDetails.type = FeedbackNoteType.TEXT
                val items = ArrayList<NoteItem>()
                items.add(itemDetails)
                // The body is {"items": [note]}, holding exactly one item.
                val body = hashMapOf(
                    Pair("items", items)
                )
                // Post the note in the background, then publish the result and close the dialog
                MainScope().launch {
                    showHUD()
                    val deferred = MainScope().async(Dispatchers.IO) {
                        postAddressNotes(queryId!!, body)
                    }
                    val response = deferred.await()
                    // A null or unsuccessful response posts no event, but the code below still
                    // hides the HUD and closes the dialog.
                    response?.let {
                        if (it.success) {
                            EventBus.getDefault().post(it.data)
                        }
                    }
                    hideHUD()
                    // The request may finish after the fragment has been detached, so dismiss runs
                    // only while it is still added.
                    if (isAdded) dismiss()
                }
            }
        }
        fireScreenViewEvent(this.activity!!, "notes_dlg")
        return notesDialog
    }

    /**
     * Works only after onCreateDialog has set editText; before that the call has no effect, and
     * note must be set instead.
     */
    fun setNotes(note: String) {
        editText?.setText(note)
    }
}
