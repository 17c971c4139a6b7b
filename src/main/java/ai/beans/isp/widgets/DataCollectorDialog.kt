/*
 * Shows a dialog that collects one typed note for an address and posts it to the server. The
 * caller sets queryId and noteType before the dialog is built. onCreateDialog uses noteType to
 * choose the title and hint, then wires the cancel and submit buttons. Submit trims the text and
 * wraps it as the only entry of an "items" list. It calls postAddressNotes on the IO dispatcher.
 * On success it posts the response data on the default EventBus, then hides the HUD and dismisses
 * the dialog if it is still attached.
 */
package ai.beans.isp.widgets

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
import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Collects one note of noteType (parking, entrance, stairs, ...) for the searched address
 * (queryId) and posts it, as NotesDialog does for a TEXT note; titled like CustomMarkerInfoDialog.
 */
class DataCollectorDialog : BeansFragment() {
    /**
     * This is the target address id. Submit returns without doing anything while it is null, so it
     * must be set before the user taps submit.
     */
    var queryId: String? = null
    /**
     * This chooses the title and hint, and it is sent unchanged as the note's type. Null, or any
     * type not listed in the when, falls back to the generic info title and note hint.
     */
    var noteType: FeedbackNoteType? = null

    override fun setScreenName() {
    }

    override fun setTitle() {
    }

    /**
     * Inflating with a null root is acceptable here because the AlertDialog gives the view its
     * window.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_marker_data_dialog, null)
        val dialog = AlertDialog.Builder(activity).setView(view).create()
        // For example, PARKING gives the parking_info title with the parking_info_hint_text hint.
        val (title, hint) = when (noteType) {
            FeedbackNoteType.ELEVATOR -> R.string.elevator_info to R.string.elevator_info_hint_text
            FeedbackNoteType.STAIR -> R.string.stair_info to R.string.stair_info_hint_text
            FeedbackNoteType.ENTRANCE -> R.string.entrance_info to R.string.entrance_info_hint_text
            FeedbackNoteType.PARKING -> R.string.parking_info to R.string.parking_info_hint_text
            FeedbackNoteType.TIP -> R.string.tip_info to R.string.tip_info_hint_text
            FeedbackNoteType.CRIME -> R.string.crime_info to R.string.crime_info_hint_text
            else -> R.string.info to R.string.enter_a_note
        }
        view.findViewById<TextView>(R.id.title).setText(title)
        val editText = view.findViewById<EditText>(R.id.notes_edit_box)
        editText.setHint(hint)
        // The shared layout has a delete button, but this dialog only adds a note, so the button
        // is hidden.
        view.findViewById<View>(R.id.delete).visibility = View.GONE
        view.findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.submit).setOnClickListener {
            val id = queryId ?: return@setOnClickListener
            val item = NoteItem().apply { note = editText.text.toString().trim(); type = noteType }
            MainScope().launch {
                // The HUD is shown on the main thread first, while the network call itself runs on
                // the IO dispatcher.
                showHUD()
                val response = withContext(Dispatchers.IO) { postAddressNotes(id, hashMapOf("items" to arrayListOf(item))) }
                // A saved note goes out like NotesDialog's, for the panel to show.
                if (response.success) EventBus.getDefault().post(response.data)
                // A failed response only skips the event, and the HUD is still hidden.
                hideHUD()
                // The dialog may have been closed or rebuilt while the note was posted.
                if (isAdded) dismiss()
            }
        }
        return dialog
    }
}
