// Stand-in for the confirmation-dialog settings of the outside barcode SDK io.gallero (classic UI),
// which no registry serves: only the setters BarcodeCameraConfigurationHelper calls; the values are
// kept for the dialog.
package io.gallero.sdk.ui.view.barcode.dialog

import io.gallero.sdk.barcode.ui.BarcodeOverlayTextFormat

class BarcodeConfirmationDialogConfiguration {
    val values = mutableMapOf<String, Any?>()

    fun setResultWithConfirmationEnabled(enabled: Boolean) { values["resultWithConfirmationEnabled"] = enabled }
    fun setTitle(title: String) { values["title"] = title }
    fun setMessage(message: String) { values["message"] = message }
    fun setConfirmButtonTitle(title: String) { values["confirmButtonTitle"] = title }
    fun setRetryButtonTitle(title: String) { values["retryButtonTitle"] = title }
    fun setButtonsAccentColor(color: Int) { values["buttonsAccentColor"] = color }
    fun setConfirmButtonFilled(filled: Boolean) { values["confirmButtonFilled"] = filled }
    fun setFilledConfirmButtonTextColor(color: Int) { values["filledConfirmButtonTextColor"] = color }
    fun setDialogTextFormat(format: BarcodeOverlayTextFormat) { values["dialogTextFormat"] = format }
}
