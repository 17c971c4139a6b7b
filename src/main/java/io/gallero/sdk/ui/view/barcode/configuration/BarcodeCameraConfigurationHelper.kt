/*
 * Applies a stored barcode scanner configuration to a camera view, its view model and a
 * confirmation dialog configuration. setConfiguration only stores the two configuration objects,
 * and applyConfigurationValue must be called afterwards to push them onto the targets. That method
 * walks the parameters listed by the JSON configuration's iterator and routes each one through a
 * `when` to setters on the view model, the view, its bindings, the finder controller or the host
 * window. It then applies the native parameters, so where both kinds touch the same setting the
 * native value is set last. isPlaySuccessBeep is the one result kept here for other code to read.
 */
package io.gallero.sdk.ui.view.barcode.configuration

import android.app.Activity
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import io.gallero.sdk.barcode.BarcodeEanUpcNoExtensionsFilter
import io.gallero.sdk.barcode.BarcodeExtensionsFilter
import io.gallero.sdk.barcode.IBarcodeFilter
import io.gallero.sdk.ui.base.R
import io.gallero.sdk.ui.configuration.json.JsonBarcodesExtensionFilter
import io.gallero.sdk.ui.configuration.json.toSdk
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import io.gallero.sdk.ui.view.barcode.BarcodeCameraViewModel
import io.gallero.sdk.ui.view.barcode.configuration.json.BarcodeScannerJsonConfiguration
import io.gallero.sdk.ui.view.barcode.configuration.json.BarcodeScannerNativeConfiguration
import io.gallero.sdk.ui.view.barcode.configuration.json.BarcodeScannerNativeParam
import io.gallero.sdk.ui.view.barcode.configuration.json.BarcodeScannerParameter
import io.gallero.sdk.ui.view.barcode.configuration.json.iterator
import io.gallero.sdk.ui.view.barcode.configuration.json.toSdk
import io.gallero.sdk.ui.view.barcode.dialog.BarcodeConfirmationDialogConfiguration
import java.util.EnumSet
import kotlin.math.roundToInt

/**
 * Holds the configuration between setConfiguration and applyConfigurationValue; the same stored
 * values can be applied again to other targets, and nothing clears them except another
 * setConfiguration call.
 */
class BarcodeCameraConfigurationHelper {

    /**
     * Parameters read from JSON; each `!!` below assumes that a parameter appears in the iterator
     * only when its matching field is non-null, otherwise a NullPointerException is thrown.
     */
    private var config: BarcodeScannerJsonConfiguration? = null
    /**
     * Parameters that carry platform values, such as classes, drawable resources and enum sets,
     * which are applied after all JSON parameters.
     */
    private var nativeConfig: BarcodeScannerNativeConfiguration? = null
    /**
     * Starts true and changes only when SuccessBeepEnabled is among the JSON parameters; the
     * private setter keeps callers from changing it.
     */
    var isPlaySuccessBeep: Boolean = true
        private set

    /**
     * Either argument may be null, and a null one simply yields an empty parameter list later, so
     * nothing from it is applied.
     */
    fun setConfiguration(config: BarcodeScannerJsonConfiguration?, nativeConfig: BarcodeScannerNativeConfiguration?) {
        this.config = config
        this.nativeConfig = nativeConfig
    }

    /**
     * Applies every listed JSON parameter in iterator order and then every native parameter; a
     * setting named by both ends up with the native value because it is written last.
     */
    fun applyConfigurationValue(
        barcodeCameraViewModel: BarcodeCameraViewModel,
        barcodeCameraView: BarcodeCameraView,
        barcodeConfirmationDialogConfiguration: BarcodeConfirmationDialogConfiguration
    ) {
        val binding = barcodeCameraView.cameraBinding
        // With no JSON configuration the loop below runs zero times, and the view keeps its
        // current state.
        val setupParams = config?.iterator ?: emptyList<BarcodeScannerParameter>()
        val nativeSetupParams = nativeConfig?.iterator ?: emptyList<BarcodeScannerNativeParam<*>>()
        for (parameter in setupParams) {
            when (parameter) {
                BarcodeScannerParameter.AcceptedDocumentFormats -> {
                    // Each JSON format is converted to its SDK counterpart before the list
                    // replaces the accepted document formats.
                    barcodeCameraViewModel.setAcceptedDocumentFormats(config!!.acceptedDocumentFormats!!.map { it.toSdk() })
                }
                BarcodeScannerParameter.BarcodesExtensionFilter -> {
                    // Any other value, including null, falls into the empty branch, so the view
                    // model's existing filter is left unchanged.
                    when (config?.barcodesExtensionFilter) {
                        JsonBarcodesExtensionFilter.ONLY_WITH_EXTENSIONS -> barcodeCameraViewModel.setBarcodeFilter(BarcodeExtensionsFilter())
                        JsonBarcodesExtensionFilter.ONLY_WITHOUT_EXTENSIONS -> barcodeCameraViewModel.setBarcodeFilter(BarcodeEanUpcNoExtensionsFilter())
                        else -> {}
                    }
                }
                BarcodeScannerParameter.CameraOverlayColor -> {
                    val finderViewController = barcodeCameraView.cameraBinding.barcodeScannerView.finderViewController
                    finderViewController.setOverlayColor(config!!.cameraOverlayColor!!.toSdk())
                }
                BarcodeScannerParameter.CameraModule -> {
                    barcodeCameraView.setCameraModule(config!!.cameraModule!!.toSdk())
                }
                BarcodeScannerParameter.CameraZoomFactor -> {
                    // Maps the zoom factor onto the configured zoom range
                    config?.cameraZoomRange?.let {
                        // Without a configured zoom range this whole block is skipped and the zoom
                        // factor has no effect. A missing maximum defaults to 100 and a missing
                        // minimum to 0.2.
                        val maxZoomRatio = it.maxZoom?.toFloat() ?: 100f
                        val minZoomRatio = it.minZoom?.toFloat() ?: 0.2f
                        val diff = (maxZoomRatio - minZoomRatio)
                        // The factor interpolates linearly from min to max. Example: min 1, max 5
                        // and factor 0.5 gives 1 + 4 × 0.5 = 3. With both defaults, factor 0.5
                        // gives 0.2 + 99.8 × 0.5 = 50.1.
                        barcodeCameraView.setCameraZoomRatio((minZoomRatio + diff * config!!.cameraZoomFactor!!).toFloat())
                    }
                }
                BarcodeScannerParameter.CancelButtonTitle -> {
                    binding.cancelView.text = config!!.cancelButtonTitle!!
                }
                BarcodeScannerParameter.EngineMode -> {
                    barcodeCameraViewModel.setEngineMode(config!!.engineMode!!.toSdk())
                }
                BarcodeScannerParameter.EnableCameraButtonTitle -> {
                    // The safe call means a missing title would set null text rather than throw.
                    barcodeCameraView.permissionBinding.enableCameraBtn.text = config?.enableCameraButtonTitle
                }
                BarcodeScannerParameter.EnableCameraExplanationText -> {
                    barcodeCameraView.permissionBinding.cameraPermissionDescription.text =
                        config?.enableCameraExplanationText
                }
                BarcodeScannerParameter.FinderLineColor -> {
                    val finderViewController = barcodeCameraView.cameraBinding.barcodeScannerView.finderViewController
                    finderViewController.setStrokeColor(config!!.finderLineColor!!.toSdk())
                }
                BarcodeScannerParameter.FinderLineWidth -> {
                    val finderViewController = barcodeCameraView.cameraBinding.barcodeScannerView.finderViewController
                    // The width is treated as density-independent pixels and converted to physical
                    // pixels. Any fractional part is dropped before the conversion, and the result
                    // is rounded afterwards. Example: 2.7 becomes 2 dp, which is 6 px at density
                    // 3.
                    finderViewController.setStrokeWidth(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            config!!.finderLineWidth!!.toInt().toFloat(),
                            barcodeCameraView.context.resources.displayMetrics
                        ).roundToInt()
                    )
                }
                BarcodeScannerParameter.FinderTextHint -> {
                    barcodeCameraView.descriptionBinding.finderDescription.text = config!!.finderTextHint!!
                }
                BarcodeScannerParameter.FinderTextHintColor -> {
                    barcodeCameraView.descriptionBinding.finderDescription.setTextColor(config!!.finderTextHintColor!!.toSdk())
                }
                BarcodeScannerParameter.FinderAspectRatio -> {
                    val finderViewController = barcodeCameraView.cameraBinding.barcodeScannerView.finderViewController
                    finderViewController.setRequiredAspectRatios(listOf(config!!.finderAspectRatio!!.toSdk()))
                }
                BarcodeScannerParameter.TopBarButtonsColor,
                BarcodeScannerParameter.FlashButtonInactiveColor,
                -> {
                    // Both parameters share this branch, so it runs once for each of them that is
                    // present. Each run reads both colors, and the parameter not set falls back to
                    // the SDK color resource. When both are set, the same tint is simply applied
                    // twice.
                    val barButtonsActiveColor = if (setupParams.contains(BarcodeScannerParameter.TopBarButtonsColor)) {
                        config!!.topBarButtonsColor!!.toSdk()
                    } else {
                        ContextCompat.getColor(
                            barcodeCameraView.context,
                            R.color.gallero_sdk_colorAccent
                        )
                    }
                    val barButtonsInactiveColor =
                        if (setupParams.contains(
                                BarcodeScannerParameter.FlashButtonInactiveColor
                            )
                        ) {
                            config!!.flashButtonInactiveColor!!.toSdk()
                        } else {
                            ContextCompat.getColor(
                                barcodeCameraView.context,
                                R.color.gallero_sdk_camera_tool_button_color_inactive
                            )
                        }
                    // States are matched in order, so pressed or checked get the active color and
                    // anything unchecked gets the inactive color. Together the three entries cover
                    // every combination.
                    val toolbarButtonColorTint = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf(-android.R.attr.state_checked)
                        ),
                        intArrayOf(
                            barButtonsActiveColor,
                            barButtonsActiveColor,
                            barButtonsInactiveColor
                        )
                    )
                    binding.flashIcon.setColorFilter(toolbarButtonColorTint)
                    // The cancel view receives both the state list and the plain active color.
                    binding.cancelView.setColorFilter(toolbarButtonColorTint, barButtonsActiveColor)
                    // The permission screen's text, button and icon always take the active color,
                    // never the inactive one.
                    barcodeCameraView.permissionBinding.cameraPermissionDescription.setTextColor(barButtonsActiveColor)
                    barcodeCameraView.permissionBinding.enableCameraBtn.setTextColor(barButtonsActiveColor)
                    barcodeCameraView.permissionBinding.cameraPermissionIcon.setColorFilter(barButtonsActiveColor)
                }
                BarcodeScannerParameter.FlashEnabled -> {
                    barcodeCameraViewModel.setFlashEnabled(config!!.flashEnabled!!)
                }
                BarcodeScannerParameter.OrientationLockMode -> {
                    val mode = config!!.orientationLockMode!!.toSdk()
                    // The conversion can return null, and in that case the view keeps its current
                    // orientation mode.
                    if (mode != null) {
                        barcodeCameraView.setCameraOrientationMode(mode)
                    }
                }
                BarcodeScannerParameter.MinimumTextLength -> {
                    barcodeCameraViewModel.setMinimumTextLength(config!!.minimumTextLength!!)
                }
                BarcodeScannerParameter.MaximumTextLength -> {
                    barcodeCameraViewModel.setMaximumTextLength(config!!.maximumTextLength!!)
                }
                BarcodeScannerParameter.MinFocusDistanceLock -> {
                    barcodeCameraView.lockMinFocusDistance(config!!.minFocusDistanceLock!!)
                }
                BarcodeScannerParameter.Minimum1DBarcodesQuietZone -> {
                    barcodeCameraViewModel.setMinimum1DQuietZoneSize(config!!.minimum1DBarcodesQuietZone!!)
                }
                BarcodeScannerParameter.StripCheckDigits -> {
                    barcodeCameraViewModel.setStripCheckDigits(config!!.stripCheckDigits!!)
                }
                BarcodeScannerParameter.SuccessBeepEnabled -> {
                    isPlaySuccessBeep = config!!.successBeepEnabled!!
                }
                BarcodeScannerParameter.TopBarBackgroundColor -> {
                    val topBarBackgroundColor = config!!.topBarBackgroundColor!!.toSdk()
                    // This cast requires the view's context to be an Activity itself; any other
                    // context type throws ClassCastException here.
                    val activity = barcodeCameraView.context as Activity
                    val window = activity.window
                    // The status bar color set on the next line is drawn only when the window
                    // draws the system bar backgrounds, which is what this flag enables.
                    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window?.statusBarColor = topBarBackgroundColor
                    // Backgrounds with relative luminance above 0.5 get the light status bar flag,
                    // which switches to dark status icons. For example, white (luminance 1.0) sets
                    // the flag, while black (0.0) leaves the visibility untouched.
                    if (ColorUtils.calculateLuminance(topBarBackgroundColor) > 0.5) {
                        @Suppress("DEPRECATION")
                        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                    // The same color is applied to the toolbar and to the permission view so that
                    // both screens match the status bar.
                    binding.cameraTopToolbar.setBackgroundColor(topBarBackgroundColor)
                    barcodeCameraView.permissionBinding.cameraPermissionView.setBackgroundColor(topBarBackgroundColor)
                }
                BarcodeScannerParameter.BarcodeFormats -> {
                    barcodeCameraViewModel.setBarcodeFormatsFilter(config!!.barcodeFormats!!.map { it.toSdk() })
                }
                BarcodeScannerParameter.UseButtonsAllCaps -> {
                    // Both the cancel view and the enable-camera button follow this single flag.
                    val useButtonsAllCaps = config!!.useButtonsAllCaps!!
                    binding.cancelView.setAllCaps(useButtonsAllCaps)
                    barcodeCameraView.permissionBinding.enableCameraBtn.setAllCaps(useButtonsAllCaps)
                }
                BarcodeScannerParameter.ReplaceCancelButtonWithIcon -> {
                    val replaceCancelButtonWithIcon = config!!.replaceCancelButtonWithIcon!!
                    // A false value keeps whatever the cancel view already shows; this branch
                    // never puts back text that was replaced.
                    if (replaceCancelButtonWithIcon) {
                        binding.cancelView.setImageDrawableResource(R.drawable.gallero_arrow_back_24)
                    }
                }
                BarcodeScannerParameter.CameraPreviewMode -> {
                    barcodeCameraView.setCameraPreviewMode(config!!.cameraPreviewMode!!.toSdk())
                }
                BarcodeScannerParameter.AutoCancelTimeout -> {
                    // A missing value is passed as 0.
                    barcodeCameraViewModel.setAutoCancelTimeout(config?.autoCancelTimeout ?: 0)
                }
                BarcodeScannerParameter.Gs1HandlingMode -> {
                    barcodeCameraViewModel.setGs1HandlingMode(config!!.gs1HandlingMode!!.toSdk())
                }
                BarcodeScannerParameter.MsiPlesseyChecksumAlgorithm -> {
                    val algorithm = config!!.msiPlesseyChecksumAlgorithm!!.toSdk()
                    // The JSON form names just one algorithm, so it is wrapped in a single-element
                    // set. A native MsiPlesseyChecksumAlgorithms parameter applied later can
                    // replace this set.
                    val algorithms = EnumSet.of(algorithm)
                    barcodeCameraViewModel.setMsiPlesseyChecksumAlgorithms(algorithms)
                }
                BarcodeScannerParameter.LowPowerMode -> {
                    barcodeCameraViewModel.setLowPowerMode(config!!.lowPowerMode!!)
                }
                BarcodeScannerParameter.UseIATA2OF5Checksum -> {
                    barcodeCameraViewModel.setUseIata2Of5Checksum(config!!.useIATA2OF5Checksum!!)
                }
                BarcodeScannerParameter.UseCode11Checksum -> {
                    barcodeCameraViewModel.setUseCode11Checksum(config!!.useCode11Checksum!!)
                }
                BarcodeScannerParameter.AustraliaPostCustomerFormat -> {
                    barcodeCameraViewModel.setAustraliaPostCustomerFormat(config!!.australiaPostCustomerFormat!!.toSdk())
                }
                BarcodeScannerParameter.BarcodeImageGenerationType -> {
                    val type = config!!.barcodeImageGenerationType!!.toSdk()
                    // The same type goes to both the view and the view model, so the two stay
                    // consistent.
                    barcodeCameraView.setBarcodeImageGenerationType(type)
                    barcodeCameraViewModel.setBarcodeImageGenerationType(type)
                }
                BarcodeScannerParameter.InitialScanDelay -> {
                    // The configured value is scaled by 1000 to give milliseconds, and a missing
                    // value becomes 0. Example: 2 gives 2000 ms. Any fractional part is dropped
                    // before the scaling.
                    barcodeCameraViewModel.setInitialScanDelayMs((config?.initialScanDelay?.toLong() ?: 0L) * 1000)
                }
                BarcodeScannerParameter.DelayAfterScan -> {
                    // This uses the same seconds-to-milliseconds scaling as the initial delay.
                    // Example: 3 gives 3000 ms.
                    barcodeCameraViewModel.setDelayAfterScanMs((config?.delayAfterScan?.toLong() ?: 0L) * 1000)
                }
                BarcodeScannerParameter.ViewFinderEnabled -> {
                    val finderViewController = barcodeCameraView.cameraBinding.barcodeScannerView.finderViewController
                    finderViewController.setFinderEnabled(config!!.viewFinderEnabled!!)
                }
                BarcodeScannerParameter.ConfirmationDialogConfiguration -> {
                    // The enabled flag goes to both the dialog configuration and the view model so
                    // that they agree on whether results need confirmation. Null text and color
                    // fields are skipped, which keeps the dialog's existing values.
                    val configuration = config!!.confirmationDialogConfiguration!!.toSdk()
                    barcodeConfirmationDialogConfiguration.setResultWithConfirmationEnabled(
                        configuration.resultWithConfirmationEnabled
                    )
                    barcodeCameraViewModel.setConfirmationDialogEnabled(configuration.resultWithConfirmationEnabled)
                    configuration.title?.let { barcodeConfirmationDialogConfiguration.setTitle(it) }
                    configuration.message?.let { barcodeConfirmationDialogConfiguration.setMessage(it) }
                    configuration.confirmButtonTitle?.let { barcodeConfirmationDialogConfiguration.setConfirmButtonTitle(it) }
                    configuration.retryButtonTitle?.let { barcodeConfirmationDialogConfiguration.setRetryButtonTitle(it) }
                    configuration.buttonsAccentColor?.let { barcodeConfirmationDialogConfiguration.setButtonsAccentColor(it) }
                    barcodeConfirmationDialogConfiguration.setConfirmButtonFilled(configuration.isConfirmButtonFilled)
                    configuration.filledConfirmButtonTextColor?.let { barcodeConfirmationDialogConfiguration.setFilledConfirmButtonTextColor(it) }
                    barcodeConfirmationDialogConfiguration.setDialogTextFormat(configuration.dialogTextFormat)
                }
                BarcodeScannerParameter.OverlayConfiguration -> {
                    // When the selection overlay is on, scanning does not stop automatically on
                    // success, and the successful detection interval is set to 0. When the overlay
                    // is off, auto-stop is enabled and the interval is left as it is.
                    val configuration = config!!.overlayConfiguration!!.toSdk()
                    barcodeCameraViewModel.setAutoStopOnSuccess(!configuration.overlayEnabled)
                    barcodeCameraView.setSelectionOverlayEnabled(configuration.overlayEnabled)
                    barcodeCameraViewModel.setAutomaticSelectionEnabled(configuration.automaticSelectionEnabled)
                    barcodeCameraViewModel.setAutoStopOnSuccess(!configuration.overlayEnabled)
                    if (configuration.overlayEnabled) {
                        barcodeCameraView.successfulDetectionInterval = 0L
                    }
                    // These four styling values are applied whether or not the overlay is enabled.
                    barcodeCameraView.setSelectionOverlayTextColor(configuration.textColor)
                    barcodeCameraView.setSelectionOverlayTextFormat(configuration.textFormat)
                    barcodeCameraView.setSelectionOverlayTextContainerColor(configuration.textContainerColor)
                    barcodeCameraView.setSelectionOverlayPolygonColor(configuration.polygonColor)
                    // The highlighted colors are optional; a null one leaves the view's current
                    // value in place.
                    configuration.highlightedTextColor?.let { barcodeCameraView.setSelectionOverlayHighlightedTextColor(it) }
                    configuration.highlightedTextContainerColor?.let {
                        barcodeCameraView.setSelectionOverlayHighlightedTextContainerColor(
                            it
                        )
                    }
                    configuration.highlightedPolygonColor?.let { barcodeCameraView.setSelectionOverlayHighlightedPolygonColor(it) }
                }
                BarcodeScannerParameter.TouchToFocusEnabled -> {
                    // This toggles autofocus on touch through the scanner view's camera
                    // configuration rather than through the view model.
                    barcodeCameraView.cameraBinding.barcodeScannerView.cameraConfiguration
                        .setAutoFocusOnTouch(config!!.touchToFocusEnabled!!)
                }
                BarcodeScannerParameter.CameraZoomRange -> {
                    // Whether this range is already set when CameraZoomFactor is handled depends
                    // on the order of the iterator.
                    barcodeCameraView.setCameraZoomRange(config!!.cameraZoomRange!!.toSdk())
                }
                else -> {}
            }
        }
        // Native parameters run after all JSON parameters, so for the barcode filter, the MSI
        // Plessey algorithms and the zoom ratio, the values here are the ones that remain.
        for (param in nativeSetupParams) {
            when (param) {
                is BarcodeScannerNativeParam.BarcodeFilter -> {
                    // Initializes with an empty default constructor.
                    val filter = param.value.getDeclaredConstructor().newInstance() as IBarcodeFilter
                    barcodeCameraViewModel.setBarcodeFilter(filter)
                }
                is BarcodeScannerNativeParam.CancelButtonIcon -> {
                    // This replaces the cancel view's content with the given drawable resource,
                    // including the icon set by ReplaceCancelButtonWithIcon.
                    binding.cancelView.setImageDrawableResource(param.value)
                }
                is BarcodeScannerNativeParam.DelayAfterFocusCompleteMs -> {
                    // The delay is in milliseconds and goes straight to the camera configuration
                    // without any conversion.
                    barcodeCameraView.cameraBinding.barcodeScannerView
                        .cameraConfiguration.setDelayAfterFocusCompleteMs(param.value)
                }
                is BarcodeScannerNativeParam.MsiPlesseyChecksumAlgorithms -> {
                    // If the value is an empty collection that is not already an EnumSet, copyOf
                    // cannot infer the enum type and throws IllegalArgumentException.
                    val algorithms = EnumSet.copyOf(param.value)
                    barcodeCameraViewModel.setMsiPlesseyChecksumAlgorithms(algorithms)
                }
                is BarcodeScannerNativeParam.CameraZoomRatio -> {
                    // This ratio is set directly, bypassing the factor-to-range mapping used for
                    // CameraZoomFactor, and it overrides any ratio produced there.
                    barcodeCameraView.setCameraZoomRatio(param.value)
                }
            }
        }
    }
}
