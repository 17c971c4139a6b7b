// Stand-in for the classic barcode camera screen of the outside barcode SDK io.gallero
// (io.gallero.sdk.ui.view.barcode), which no registry serves: only the members
// BarcodeCameraConfigurationHelper calls. The view holds its parts (as the SDK's view bindings name
// them) around the stand-in BarcodeScannerView; the view model keeps the scanner settings it is given.
package io.gallero.sdk.ui.view.barcode

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import io.gallero.sdk.barcode.IBarcodeFilter
import io.gallero.sdk.barcode.entity.AustraliaPostCustomerFormat
import io.gallero.sdk.barcode.entity.BarcodeDocumentFormat
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.barcode.entity.BarcodeImageGenerationType
import io.gallero.sdk.barcode.entity.EngineMode
import io.gallero.sdk.barcode.entity.Gs1Handling
import io.gallero.sdk.barcode.entity.MSIPlesseyChecksumAlgorithm
import io.gallero.sdk.barcode.ui.BarcodeOverlayTextFormat
import io.gallero.sdk.barcode.ui.BarcodeScannerView
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraOrientationMode
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.ZoomRange
import java.util.EnumSet

/** The cancel button: a text, or an icon when one is set. */
class CancelView(context: Context) : FrameLayout(context) {
    private val label = TextView(context).also { addView(it) }
    private val icon = ImageView(context).also { it.visibility = GONE; addView(it) }

    var text: CharSequence
        get() = label.text
        set(value) { label.text = value }

    fun setImageDrawableResource(resId: Int) {
        icon.setImageResource(resId)
        icon.visibility = VISIBLE
        label.visibility = GONE
    }

    fun setColorFilter(tint: ColorStateList, textColor: Int) {
        icon.imageTintList = tint
        label.setTextColor(textColor)
    }

    fun setAllCaps(allCaps: Boolean) = label.setAllCaps(allCaps)
}

class TintImageView(context: Context) : ImageView(context) {
    fun setColorFilter(tint: ColorStateList) {
        imageTintList = tint
    }
}

class CameraBinding(context: Context) {
    val barcodeScannerView = BarcodeScannerView(context)
    val cancelView = CancelView(context)
    val flashIcon = TintImageView(context)
    val cameraTopToolbar = LinearLayout(context).apply { addView(cancelView); addView(flashIcon) }
}

class PermissionBinding(context: Context) {
    val cameraPermissionIcon = ImageView(context)
    val cameraPermissionDescription = TextView(context)
    val enableCameraBtn = Button(context)
    val cameraPermissionView: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(cameraPermissionIcon); addView(cameraPermissionDescription); addView(enableCameraBtn)
    }
}

class DescriptionBinding(context: Context) {
    val finderDescription = TextView(context)
}

class BarcodeCameraView(context: Context) : FrameLayout(context) {
    val cameraBinding = CameraBinding(context)
    val permissionBinding = PermissionBinding(context)
    val descriptionBinding = DescriptionBinding(context)
    val settings = mutableMapOf<String, Any?>()
    var successfulDetectionInterval = 0L

    init {
        addView(cameraBinding.barcodeScannerView)
        addView(cameraBinding.cameraTopToolbar)
        addView(descriptionBinding.finderDescription)
    }

    fun setCameraModule(module: CameraModule) = cameraBinding.barcodeScannerView.cameraConfiguration.setCameraModule(module)
    fun setCameraZoomRatio(ratio: Float) { settings["zoomRatio"] = ratio }
    fun setCameraZoomRange(range: ZoomRange) { settings["zoomRange"] = range }
    fun setCameraOrientationMode(mode: CameraOrientationMode) { settings["orientationMode"] = mode }
    fun lockMinFocusDistance(lock: Boolean) { settings["minFocusDistanceLock"] = lock }
    fun setCameraPreviewMode(mode: CameraPreviewMode) { settings["previewMode"] = mode }
    fun setBarcodeImageGenerationType(type: BarcodeImageGenerationType) { settings["imageGenerationType"] = type }
    fun setSelectionOverlayEnabled(enabled: Boolean) =
        cameraBinding.barcodeScannerView.selectionOverlayController.setEnabled(enabled)
    fun setSelectionOverlayTextColor(color: Int) { settings["overlayTextColor"] = color }
    fun setSelectionOverlayTextFormat(format: BarcodeOverlayTextFormat) { settings["overlayTextFormat"] = format }
    fun setSelectionOverlayTextContainerColor(color: Int) { settings["overlayTextContainerColor"] = color }
    fun setSelectionOverlayPolygonColor(color: Int) { settings["overlayPolygonColor"] = color }
    fun setSelectionOverlayHighlightedTextColor(color: Int) { settings["overlayHighlightedTextColor"] = color }
    fun setSelectionOverlayHighlightedTextContainerColor(color: Int) { settings["overlayHighlightedTextContainerColor"] = color }
    fun setSelectionOverlayHighlightedPolygonColor(color: Int) { settings["overlayHighlightedPolygonColor"] = color }
}

class BarcodeCameraViewModel : ViewModel() {
    val settings = mutableMapOf<String, Any?>()

    fun setAcceptedDocumentFormats(formats: List<BarcodeDocumentFormat>) { settings["acceptedDocumentFormats"] = formats }
    fun setBarcodeFilter(filter: IBarcodeFilter) { settings["barcodeFilter"] = filter }
    fun setEngineMode(mode: EngineMode) { settings["engineMode"] = mode }
    fun setFlashEnabled(enabled: Boolean) { settings["flashEnabled"] = enabled }
    fun setMinimumTextLength(length: Int) { settings["minimumTextLength"] = length }
    fun setMaximumTextLength(length: Int) { settings["maximumTextLength"] = length }
    fun setMinimum1DQuietZoneSize(size: Int) { settings["minimum1DQuietZoneSize"] = size }
    fun setStripCheckDigits(strip: Boolean) { settings["stripCheckDigits"] = strip }
    fun setBarcodeFormatsFilter(formats: List<BarcodeFormat>) { settings["barcodeFormats"] = formats }
    fun setAutoCancelTimeout(seconds: Int) { settings["autoCancelTimeout"] = seconds }
    fun setGs1HandlingMode(mode: Gs1Handling) { settings["gs1Handling"] = mode }
    fun setMsiPlesseyChecksumAlgorithms(algorithms: EnumSet<MSIPlesseyChecksumAlgorithm>) { settings["msiPlessey"] = algorithms }
    fun setLowPowerMode(enabled: Boolean) { settings["lowPowerMode"] = enabled }
    fun setUseIata2Of5Checksum(use: Boolean) { settings["useIata2Of5Checksum"] = use }
    fun setUseCode11Checksum(use: Boolean) { settings["useCode11Checksum"] = use }
    fun setAustraliaPostCustomerFormat(format: AustraliaPostCustomerFormat) { settings["australiaPostCustomerFormat"] = format }
    fun setBarcodeImageGenerationType(type: BarcodeImageGenerationType) { settings["imageGenerationType"] = type }
    fun setInitialScanDelayMs(delayMs: Long) { settings["initialScanDelayMs"] = delayMs }
    fun setDelayAfterScanMs(delayMs: Long) { settings["delayAfterScanMs"] = delayMs }
    fun setConfirmationDialogEnabled(enabled: Boolean) { settings["confirmationDialogEnabled"] = enabled }
    fun setAutoStopOnSuccess(enabled: Boolean) { settings["autoStopOnSuccess"] = enabled }
    fun setAutomaticSelectionEnabled(enabled: Boolean) { settings["automaticSelectionEnabled"] = enabled }
}
