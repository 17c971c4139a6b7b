/*
 * Shows the app's dialogs from one shared object. The location update dialog is a fragment shown
 * through the activity's fragment manager. The single-button alert is built from a view binding,
 * gets a rounded white background and takes a fraction of the screen width. The last single-button
 * dialog is remembered, so a new request made while it is still showing does nothing.
 */
package ai.beans.isp.utils

import ai.beans.isp.CustomLocationUpdateDialog
import ai.beans.isp.databinding.SingleButtonCustomAlertDialogBinding
import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

object DialogUtils {

    /**
     * Only the single-button dialog is tracked; the location update dialog is not checked against
     * it.
     */
    private var currentDialog: AlertDialog? = null
    private var TAG = "LocationUpdateDialog"

    fun showLocationUpdateDialog(
        context: AppCompatActivity,
        thresholdValue: String,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        val dialog = CustomLocationUpdateDialog(thresholdValue, onConfirm, onCancel)
        // TAG is the fragment tag the dialog is registered under.
        dialog.show(context.supportFragmentManager, TAG)
    }


    fun showCustomSingleButtonDialog(activity: FragmentActivity,
                                     title: String,
                                     message: String,
                                     buttonText: String,
                                     dialogWidth: Double) {

        // Check if a dialog is already showing
        if (currentDialog != null && currentDialog?.isShowing == true) {
            // The new title and message are dropped, not queued.
            return
        }

        val context: Context = activity

        // Inflate the layout using ViewBinding
        val binding = SingleButtonCustomAlertDialogBinding.inflate(LayoutInflater.from(context))

        // Set title, description, and button text
        binding.alertTitleTextView.text = title
        binding.alertDescriptionTextView.text = message
        binding.alertButtonView.text = buttonText

        val roundedBackground = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 30f
            setColor(ContextCompat.getColor(context, android.R.color.white))
        }

        // Create the dialog
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .create()

        // Replacing the window background gives the dialog its rounded corners; the radius is 30
        // px, not dp.
        dialog.window?.setBackgroundDrawable(roundedBackground)

        // dialogWidth is a fraction of the full display width, for example 0.9 on a 1080 px screen
        // gives 972 px.
        val width = (Resources.getSystem().displayMetrics.widthPixels * dialogWidth).toInt()

        // Stored before show so that the next call can see whether this dialog is still on screen.
        currentDialog = dialog

        // Set up button click listener
        binding.alertButtonView.setOnClickListener {
            dialog.dismiss()
        }

        // Show the dialog
        dialog.show()
        // The width is set after show() so it applies to the shown window; the height follows the
        // content.
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
