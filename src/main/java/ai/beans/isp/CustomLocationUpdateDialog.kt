package ai.beans.isp

import ai.beans.isp.databinding.DialogCustomLocationUpdateBinding
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class CustomLocationUpdateDialog(
    private val thresholdValue: String = "",
    private val onConfirm: () -> Unit = {},
    private val onCancel: () -> Unit = {}
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Re-created after rotation or a process restore, the dialog has lost its callbacks, so it
        // closes; the driver taps the stop's status again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        val builder = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog)
        val binding = DialogCustomLocationUpdateBinding.inflate(layoutInflater)
        
        // Define the full message text
        val fullText = getString(R.string.stop_loc_update_prompt, thresholdValue)
        
        // Set the message text in the TextView
        binding.messageText.text = fullText
        
        // Set click listeners for buttons
        binding.btnYes.setOnClickListener {
            // The callback runs before dismiss, while the fragment is still attached.
            onConfirm()
            dismiss()
        }
        
        binding.btnCancel.setOnClickListener {
            onCancel()
            dismiss()
        }
        
        // The custom view supplies both buttons, so back or outside-touch dismissal calls neither
        // callback.
        builder.setView(binding.root)
        return builder.create()
    }
}
