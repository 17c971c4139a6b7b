/*
 * Shows a dialog for editing one custom marker's note and reports the outcome on an event bus. The
 * caller sets markerInfo, noteType and bus before the dialog is built; none of them is set here.
 * onCreateDialog inflates the layout, looks up the marker's icon and color, and wires the buttons.
 * It then calls setDialogStyle, which fills screen_name for the analytics call that follows.
 * Submit posts UpdateCustomMarker and delete posts DeleteCustomMarker; each button dismisses the
 * dialog, and so does pausing.
 */
package ai.beans.isp.widgets

import ai.beans.common.analytics.fireScreenViewEvent
import ai.beans.common.custom_markers.CustomMarkerImagesViewModel
import ai.beans.common.pojo.IconItem
import ai.beans.common.pojo.MarkerNoteData
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.events.DeleteCustomMarker
import ai.beans.isp.events.UpdateCustomMarker
import ai.beans.isp.pojo.FeedbackNoteType

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import org.greenrobot.eventbus.EventBus

class CustomMarkerInfoDialog : BeansFragment() {

    /**
     * Edited in place: submit writes the note text into this same instance and then posts it.
     */
    var markerInfo = MarkerNoteData()
    var titleString: String? = null
    var note: String? = null
    var editText: EditText? = null
    var submit: TextView? = null
    var cancel: TextView? = null
    var delete: TextView? = null
    var bus: EventBus? = null
    var title: TextView? = null
    var instructions: TextView? = null
    /**
     * Selects the title, the hint text and the analytics screen name; any other value keeps the
     * generic texts.
     */
    var noteType: FeedbackNoteType? = null
    var screen_name: String? = null
    var iconUrl: String? = null
    var bckColorCode: String? = null
    var icon: ImageView? = null

    var customMarkerImagesViewModel: CustomMarkerImagesViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(activity)
        // Scoped to the activity, so the view model is shared with other fragments of that
        // activity; activity!! throws if the fragment is detached.
        customMarkerImagesViewModel = ViewModelProviders.of(activity!!).get(CustomMarkerImagesViewModel::class.java)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.custom_marker_data_dialog, null)
        dialogBuilder.setView(dialogView)

        val alertDialog = dialogBuilder.create()

        editText = dialogView.findViewById(R.id.notes_edit_box)
        editText?.setText(markerInfo.text)
        cancel = dialogView.findViewById(R.id.cancel)
        submit = dialogView.findViewById(R.id.submit)
        delete = dialogView.findViewById(R.id.delete)
        icon = dialogView.findViewById(R.id.typeIcon)

        title = dialogView.findViewById(R.id.title)
        instructions = dialogView.findViewById(R.id.instructions)

        var iconItem: IconItem? = null
        if(customMarkerImagesViewModel != null) {
            // markerInfo.type!! throws when the type is null; a null iconItem leaves iconUrl and
            // bckColorCode as they were.
            iconItem = customMarkerImagesViewModel!!.getIconItemForType(markerInfo.type!!)
        }

        if (iconItem != null) {
            iconUrl = iconItem.icon
            bckColorCode = iconItem.color_code
        }

        cancel?.setOnClickListener {
            dismiss()
        }

        submit?.setOnClickListener {
            if (editText?.text != null) {
                // Trims the text, so "  ramp " is stored as "ramp".
                markerInfo.text = editText?.text.toString().trim()
            }

            // If bus was never assigned, nothing is posted and the dialog only closes.
            bus?.post(UpdateCustomMarker(markerInfo))
            dismiss()
        }

        delete?.setOnClickListener {
            bus?.post(DeleteCustomMarker(markerInfo))
            dismiss()
        }

        // setDialogStyle must run first because it assigns screen_name; otherwise screen_name!! on
        // the next line would throw.
        setDialogStyle()
        fireScreenViewEvent(activity!!, screen_name!!)

        return alertDialog
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause means any unsubmitted text is dropped when the screen is left.
        dismiss()
    }

    fun setDialogStyle() {

        // The code accepts a color with or without a leading "#". For example, "FF8800" becomes
        // "#FF8800" on the field before parsing.
        bckColorCode?.let { bckColorCode->
            if (!bckColorCode.startsWith("#")) {
                this.bckColorCode = "#" + bckColorCode
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. ADD
            // mode blends the color into the icon's background drawable.
            icon?.background?.setColorFilter(Color.parseColor(this.bckColorCode!!), PorterDuff.Mode.ADD)
        }

        // Loads the icon as a bitmap with every disk cache strategy enabled. onLoadCleared
        // restores the placeholder when Glide clears the request.
        iconUrl?.let { iconUrl ->
            Glide.with(this).asBitmap().load(iconUrl)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            icon?.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            icon?.setImageDrawable(placeholder)
                        }
                    })
        }

        // For example, ELEVATOR gives "elevator_notes_dlg", and a null noteType gives
        // "null_notes_dlg".
        screen_name = "${noteType.toString().toLowerCase()}_notes_dlg"

        // Sets the generic texts first; the when below overrides them for the known note types.
        title.let {
            title?.text = getString(R.string.info)
        }

        instructions.let {
            instructions?.text = getString(R.string.enter_a_note)
        }

        when (noteType) {
            FeedbackNoteType.ELEVATOR -> {
                this.title?.text = getString(R.string.elevator_info)
                this.instructions?.text = getString(R.string.elevator_info_hint_text)
            }

            FeedbackNoteType.STAIR -> {
                this.title?.text = getString(R.string.stair_info)
                this.instructions?.text = getString(R.string.stair_info_hint_text)
            }

            FeedbackNoteType.ENTRANCE -> {
                this.title?.text = getString(R.string.entrance_info)
                this.instructions?.text = getString(R.string.entrance_info_hint_text)
            }

            FeedbackNoteType.PARKING -> {
                this.title?.text = getString(R.string.parking_info)
                this.instructions?.text = getString(R.string.parking_info_hint_text)
            }

            FeedbackNoteType.TIP -> {
                this.title?.text = getString(R.string.tip_info)
                this.instructions?.text = getString(R.string.tip_info_hint_text)
            }

            FeedbackNoteType.CRIME -> {
                this.title?.text = getString(R.string.crime_info)
                this.instructions?.text = getString(R.string.crime_info_hint_text)
            }

            FeedbackNoteType.TEXT -> {
                this.title?.text = getString(R.string.txt_add_a_note)
                this.instructions?.text = getString(R.string.txt_notify_driver_abt_location)
            }
            else -> {

            }
        }
    }

    /**
     * Intentionally empty: the title comes from setDialogStyle instead.
     */
    override fun setTitle() {}

    /**
     * Empty: screen_name is built in setDialogStyle and sent from onCreateDialog.
     */
    override fun setScreenName() {

    }
}
