// Stand-in for the JSON scanner configuration of the outside barcode SDK io.gallero (classic UI,
// io.gallero.sdk.ui.view.barcode.configuration.json), which no registry serves: only the members
// BarcodeCameraConfigurationHelper calls. Enum values are read straight into the SDK's enums, so
// their toSdk() hands them on; colours are JSON strings (see io.gallero.sdk.ui.configuration.json).
package io.gallero.sdk.ui.view.barcode.configuration.json

import io.gallero.sdk.AspectRatio
import io.gallero.sdk.barcode.IBarcodeFilter
import io.gallero.sdk.barcode.entity.AustraliaPostCustomerFormat
import io.gallero.sdk.barcode.entity.BarcodeDocumentFormat
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.barcode.entity.BarcodeImageGenerationType
import io.gallero.sdk.barcode.entity.EngineMode
import io.gallero.sdk.barcode.entity.Gs1Handling
import io.gallero.sdk.barcode.entity.MSIPlesseyChecksumAlgorithm
import io.gallero.sdk.barcode.ui.BarcodeOverlayTextFormat
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraOrientationMode
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.ui.configuration.json.JsonBarcodesExtensionFilter
import io.gallero.sdk.ui.configuration.json.toSdk as colorToSdk

enum class JsonOrientationLockMode { NONE, PORTRAIT, LANDSCAPE }

class JsonAspectRatio(val width: Double, val height: Double)

class JsonZoomRange(val minZoom: Double? = null, val maxZoom: Double? = null)

class JsonConfirmationDialogConfiguration(
    val resultWithConfirmationEnabled: Boolean = false,
    val title: String? = null,
    val message: String? = null,
    val confirmButtonTitle: String? = null,
    val retryButtonTitle: String? = null,
    val buttonsAccentColor: String? = null,
    val confirmButtonFilled: Boolean = false,
    val filledConfirmButtonTextColor: String? = null,
    val dialogTextFormat: BarcodeOverlayTextFormat = BarcodeOverlayTextFormat.NONE,
)

class JsonOverlayConfiguration(
    val overlayEnabled: Boolean = false,
    val automaticSelectionEnabled: Boolean = false,
    val textColor: String = "#FFFFFFFF",
    val textFormat: BarcodeOverlayTextFormat = BarcodeOverlayTextFormat.NONE,
    val textContainerColor: String = "#80000000",
    val polygonColor: String = "#FFFFFFFF",
    val highlightedTextColor: String? = null,
    val highlightedTextContainerColor: String? = null,
    val highlightedPolygonColor: String? = null,
)

class ConfirmationDialogSettings(
    val resultWithConfirmationEnabled: Boolean,
    val title: String?,
    val message: String?,
    val confirmButtonTitle: String?,
    val retryButtonTitle: String?,
    val buttonsAccentColor: Int?,
    val isConfirmButtonFilled: Boolean,
    val filledConfirmButtonTextColor: Int?,
    val dialogTextFormat: BarcodeOverlayTextFormat,
)

class SelectionOverlaySettings(
    val overlayEnabled: Boolean,
    val automaticSelectionEnabled: Boolean,
    val textColor: Int,
    val textFormat: BarcodeOverlayTextFormat,
    val textContainerColor: Int,
    val polygonColor: Int,
    val highlightedTextColor: Int?,
    val highlightedTextContainerColor: Int?,
    val highlightedPolygonColor: Int?,
)

class BarcodeScannerJsonConfiguration(
    var acceptedDocumentFormats: List<BarcodeDocumentFormat>? = null,
    var barcodesExtensionFilter: JsonBarcodesExtensionFilter? = null,
    var cameraOverlayColor: String? = null,
    var cameraModule: CameraModule? = null,
    var cameraZoomFactor: Double? = null,
    var cameraZoomRange: JsonZoomRange? = null,
    var cancelButtonTitle: String? = null,
    var engineMode: EngineMode? = null,
    var enableCameraButtonTitle: String? = null,
    var enableCameraExplanationText: String? = null,
    var finderLineColor: String? = null,
    var finderLineWidth: Double? = null,
    var finderTextHint: String? = null,
    var finderTextHintColor: String? = null,
    var finderAspectRatio: JsonAspectRatio? = null,
    var topBarButtonsColor: String? = null,
    var flashButtonInactiveColor: String? = null,
    var flashEnabled: Boolean? = null,
    var orientationLockMode: JsonOrientationLockMode? = null,
    var minimumTextLength: Int? = null,
    var maximumTextLength: Int? = null,
    var minFocusDistanceLock: Boolean? = null,
    var minimum1DBarcodesQuietZone: Int? = null,
    var stripCheckDigits: Boolean? = null,
    var successBeepEnabled: Boolean? = null,
    var topBarBackgroundColor: String? = null,
    var barcodeFormats: List<BarcodeFormat>? = null,
    var useButtonsAllCaps: Boolean? = null,
    var replaceCancelButtonWithIcon: Boolean? = null,
    var cameraPreviewMode: CameraPreviewMode? = null,
    var autoCancelTimeout: Int? = null,
    var gs1HandlingMode: Gs1Handling? = null,
    var msiPlesseyChecksumAlgorithm: MSIPlesseyChecksumAlgorithm? = null,
    var lowPowerMode: Boolean? = null,
    var useIATA2OF5Checksum: Boolean? = null,
    var useCode11Checksum: Boolean? = null,
    var australiaPostCustomerFormat: AustraliaPostCustomerFormat? = null,
    var barcodeImageGenerationType: BarcodeImageGenerationType? = null,
    var initialScanDelay: Double? = null,
    var delayAfterScan: Double? = null,
    var viewFinderEnabled: Boolean? = null,
    var confirmationDialogConfiguration: JsonConfirmationDialogConfiguration? = null,
    var overlayConfiguration: JsonOverlayConfiguration? = null,
    var touchToFocusEnabled: Boolean? = null,
)

/** Each parameter with the field of the JSON configuration it is set by. */
enum class BarcodeScannerParameter(internal val valueIn: (BarcodeScannerJsonConfiguration) -> Any?) {
    AcceptedDocumentFormats({ it.acceptedDocumentFormats }),
    BarcodesExtensionFilter({ it.barcodesExtensionFilter }),
    CameraOverlayColor({ it.cameraOverlayColor }),
    CameraModule({ it.cameraModule }),
    CameraZoomFactor({ it.cameraZoomFactor }),
    CameraZoomRange({ it.cameraZoomRange }),
    CancelButtonTitle({ it.cancelButtonTitle }),
    EngineMode({ it.engineMode }),
    EnableCameraButtonTitle({ it.enableCameraButtonTitle }),
    EnableCameraExplanationText({ it.enableCameraExplanationText }),
    FinderLineColor({ it.finderLineColor }),
    FinderLineWidth({ it.finderLineWidth }),
    FinderTextHint({ it.finderTextHint }),
    FinderTextHintColor({ it.finderTextHintColor }),
    FinderAspectRatio({ it.finderAspectRatio }),
    TopBarButtonsColor({ it.topBarButtonsColor }),
    FlashButtonInactiveColor({ it.flashButtonInactiveColor }),
    FlashEnabled({ it.flashEnabled }),
    OrientationLockMode({ it.orientationLockMode }),
    MinimumTextLength({ it.minimumTextLength }),
    MaximumTextLength({ it.maximumTextLength }),
    MinFocusDistanceLock({ it.minFocusDistanceLock }),
    Minimum1DBarcodesQuietZone({ it.minimum1DBarcodesQuietZone }),
    StripCheckDigits({ it.stripCheckDigits }),
    SuccessBeepEnabled({ it.successBeepEnabled }),
    TopBarBackgroundColor({ it.topBarBackgroundColor }),
    BarcodeFormats({ it.barcodeFormats }),
    UseButtonsAllCaps({ it.useButtonsAllCaps }),
    ReplaceCancelButtonWithIcon({ it.replaceCancelButtonWithIcon }),
    CameraPreviewMode({ it.cameraPreviewMode }),
    AutoCancelTimeout({ it.autoCancelTimeout }),
    Gs1HandlingMode({ it.gs1HandlingMode }),
    MsiPlesseyChecksumAlgorithm({ it.msiPlesseyChecksumAlgorithm }),
    LowPowerMode({ it.lowPowerMode }),
    UseIATA2OF5Checksum({ it.useIATA2OF5Checksum }),
    UseCode11Checksum({ it.useCode11Checksum }),
    AustraliaPostCustomerFormat({ it.australiaPostCustomerFormat }),
    BarcodeImageGenerationType({ it.barcodeImageGenerationType }),
    InitialScanDelay({ it.initialScanDelay }),
    DelayAfterScan({ it.delayAfterScan }),
    ViewFinderEnabled({ it.viewFinderEnabled }),
    ConfirmationDialogConfiguration({ it.confirmationDialogConfiguration }),
    OverlayConfiguration({ it.overlayConfiguration }),
    TouchToFocusEnabled({ it.touchToFocusEnabled }),
}

/** The parameters this configuration sets, in declaration order. */
val BarcodeScannerJsonConfiguration.iterator: List<BarcodeScannerParameter>
    get() = BarcodeScannerParameter.values().filter { it.valueIn(this) != null }

/** Settings given from native code rather than JSON. */
sealed class BarcodeScannerNativeParam<T>(val value: T) {
    class BarcodeFilter(value: Class<out IBarcodeFilter>) : BarcodeScannerNativeParam<Class<out IBarcodeFilter>>(value)
    class CancelButtonIcon(value: Int) : BarcodeScannerNativeParam<Int>(value)
    class DelayAfterFocusCompleteMs(value: Long) : BarcodeScannerNativeParam<Long>(value)
    class MsiPlesseyChecksumAlgorithms(value: Collection<MSIPlesseyChecksumAlgorithm>) :
        BarcodeScannerNativeParam<Collection<MSIPlesseyChecksumAlgorithm>>(value)
    class CameraZoomRatio(value: Float) : BarcodeScannerNativeParam<Float>(value)
}

class BarcodeScannerNativeConfiguration(val params: List<BarcodeScannerNativeParam<*>> = emptyList())

val BarcodeScannerNativeConfiguration.iterator: List<BarcodeScannerNativeParam<*>>
    get() = params

fun BarcodeDocumentFormat.toSdk() = this
fun CameraModule.toSdk() = this
fun EngineMode.toSdk() = this
fun BarcodeFormat.toSdk() = this
fun CameraPreviewMode.toSdk() = this
fun Gs1Handling.toSdk() = this
fun MSIPlesseyChecksumAlgorithm.toSdk() = this
fun AustraliaPostCustomerFormat.toSdk() = this
fun BarcodeImageGenerationType.toSdk() = this

fun JsonAspectRatio.toSdk() = AspectRatio(width, height)

/** NONE leaves the orientation unlocked: no mode. */
fun JsonOrientationLockMode.toSdk(): CameraOrientationMode? = when (this) {
    JsonOrientationLockMode.NONE -> null
    JsonOrientationLockMode.PORTRAIT -> CameraOrientationMode.PORTRAIT
    JsonOrientationLockMode.LANDSCAPE -> CameraOrientationMode.LANDSCAPE
}

/** Missing bounds fall back to 0.2x and 100x. */
fun JsonZoomRange.toSdk() = ZoomRange((minZoom ?: 0.2).toFloat(), (maxZoom ?: 100.0).toFloat())

fun JsonConfirmationDialogConfiguration.toSdk() = ConfirmationDialogSettings(
    resultWithConfirmationEnabled, title, message, confirmButtonTitle, retryButtonTitle,
    buttonsAccentColor?.colorToSdk(), confirmButtonFilled, filledConfirmButtonTextColor?.colorToSdk(), dialogTextFormat,
)

fun JsonOverlayConfiguration.toSdk() = SelectionOverlaySettings(
    overlayEnabled, automaticSelectionEnabled, textColor.colorToSdk(), textFormat, textContainerColor.colorToSdk(),
    polygonColor.colorToSdk(), highlightedTextColor?.colorToSdk(), highlightedTextContainerColor?.colorToSdk(),
    highlightedPolygonColor?.colorToSdk(),
)
