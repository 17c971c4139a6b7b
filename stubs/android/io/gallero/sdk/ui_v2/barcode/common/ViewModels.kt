// Stand-in for the scanner view models and screen helpers of the outside barcode SDK io.gallero
// (Compose UI module, package io.gallero.sdk.ui_v2.barcode.common), which no registry serves: only
// the members the SDK slices in src/main/java call. Barcodes reach them only through the detector's
// frame handler, and the stand-in detector never finds one (no engine, licence refused).
@file:OptIn(ExperimentalMaterialApi::class)

package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import io.gallero.sdk.barcode.BarcodeDetectorFrameHandler
import io.gallero.sdk.barcode.GalleroBarcodeDetector
import io.gallero.sdk.barcode.entity.BarcodeItem
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.ui.camera.GalleroCameraXView
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeUseCase
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.common.CameraConfiguration
import io.gallero.sdk.ui_v2.common.CameraModule
import io.gallero.sdk.ui_v2.common.activity.CloseReason
import io.gallero.sdk.ui_v2.common.camera.GalleroComposeCameraViewModel
import io.gallero.sdk.ui_v2.common.components.BottomSheetState
import io.gallero.sdk.ui_v2.common.components.CameraModuleClickAction
import io.gallero.sdk.ui_v2.common.components.FlashClickAction
import io.gallero.sdk.ui_v2.common.components.GalleroButton
import io.gallero.sdk.ui_v2.common.components.GalleroCameraActionBar
import io.gallero.sdk.ui_v2.common.components.GalleroCameraHint
import io.gallero.sdk.ui_v2.common.components.ZoomClickAction
import io.gallero.sdk.ui_v2.common.coroutines.IDispatchersProvider
import io.gallero.sdk.ui_v2.common.viewmodel.UiAction
import io.gallero.sdk.util.snap.SoundController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch

enum class BarcodeTrackingActions { SheetExpand, SheetCollapse }

abstract class BaseBarcodeViewModel(
    cameraConfiguration: CameraConfiguration,
    val nativeConfiguration: BarcodeNativeConfiguration,
    val dispatcher: CoroutineDispatcher,
    val previewMode: Boolean,
    val soundController: SoundController,
) : GalleroComposeCameraViewModel(cameraConfiguration) {
    abstract val configuration: BarcodeScannerConfiguration
    abstract val frameHandler: BarcodeDetectorFrameHandler
    abstract fun onArBarcodeItemClick(barcodeItem: BarcodeItem)

    private val zoomSteps = cameraConfiguration.zoomSteps
    val cameraPermissionGranted = MutableStateFlow(false)
    val trackedActions = mutableListOf<BarcodeTrackingActions>()
    val items = MutableStateFlow<List<BarcodeItem>>(emptyList())
    val count: StateFlow<Int> by lazy { items.map { it.size }.stateIn(viewModelScope, SharingStarted.Eagerly, 0) }
    val flashButtonEnabled = MutableStateFlow(true)
    val zoomFactor: StateFlow<Float> by lazy {
        zoomState.map { it.zoomFactor }.stateIn(viewModelScope, SharingStarted.Eagerly, zoomState.value.zoomFactor)
    }

    fun onCameraPermissionChanged(granted: Boolean) {
        cameraPermissionGranted.value = granted
    }

    fun trackAction(action: BarcodeTrackingActions) {
        trackedActions += action
    }

    /** Keeps the barcodes of a successful frame result. */
    fun onResult(result: BarcodeScanningResult) {
        items.value = items.value + result.barcodeItems
    }

    fun onUiAction(action: UiAction) {
        when (action) {
            FlashClickAction -> flashEnabled.value = !flashEnabled.value
            CameraModuleClickAction -> cameraModule.value =
                if (cameraModule.value == CameraModule.FRONT) CameraModule.BACK else CameraModule.FRONT
            ZoomClickAction -> {
                val next = zoomSteps.firstOrNull { it > zoomState.value.zoomFactor } ?: zoomSteps.first()
                zoomState.value = io.gallero.sdk.ui_v2.common.camera.ZoomCameraValue(next)
            }
        }
    }
}

/** The use-case view models: results come from the detector through the frame handler. */
open class UseCaseViewModel(
    override val configuration: BarcodeScannerConfiguration,
    nativeConfiguration: BarcodeNativeConfiguration,
    detector: GalleroBarcodeDetector,
    dispatchers: IDispatchersProvider,
    soundController: SoundController,
) : BaseBarcodeViewModel(configuration.cameraConfiguration, nativeConfiguration, dispatchers.default, false, soundController) {
    override val frameHandler = BarcodeDetectorFrameHandler(detector)
    val clickedItems = mutableListOf<BarcodeItem>()

    override fun onArBarcodeItemClick(barcodeItem: BarcodeItem) {
        clickedItems += barcodeItem
    }
}

class SingleScanningUseCaseViewModel(
    configuration: BarcodeScannerConfiguration, nativeConfiguration: BarcodeNativeConfiguration,
    detector: GalleroBarcodeDetector, dispatchers: IDispatchersProvider, soundController: SoundController,
) : UseCaseViewModel(configuration, nativeConfiguration, detector, dispatchers, soundController)

class MultipleScanningUseCaseViewModel(
    configuration: BarcodeScannerConfiguration, nativeConfiguration: BarcodeNativeConfiguration,
    detector: GalleroBarcodeDetector, dispatchers: IDispatchersProvider, soundController: SoundController,
) : UseCaseViewModel(configuration, nativeConfiguration, detector, dispatchers, soundController)

class FindAndPickUseCaseViewModel(
    configuration: BarcodeScannerConfiguration, nativeConfiguration: BarcodeNativeConfiguration,
    detector: GalleroBarcodeDetector, dispatchers: IDispatchersProvider, soundController: SoundController,
) : UseCaseViewModel(configuration, nativeConfiguration, detector, dispatchers, soundController)

/** Given to the camera as onViewCreated: feeds its frames to the view model's frame handler. */
class CameraFrameHandler(
    private val previewMode: Boolean,
    private val viewModel: BaseBarcodeViewModel,
    private val arOverlayEnabled: Boolean,
    private val frameHandlerResultHandler: BarcodeDetectorFrameHandler.ResultHandler,
) : (GalleroCameraXView) -> Unit {
    override fun invoke(view: GalleroCameraXView) {
        if (previewMode) return
        val handler = viewModel.frameHandler
        handler.addResultHandler { result ->
            if (result is FrameHandlerResult.Success) viewModel.onResult(result.value)
            false
        }
        if (arOverlayEnabled) handler.addResultHandler(frameHandlerResultHandler)
        view.attachFrameHandler(handler)
    }
}

/** Opens the result sheet, or closes it when open. */
class ListButtonClick(private val scope: CoroutineScope, private val bottomSheetState: BottomSheetState) : () -> Unit {
    override fun invoke() {
        scope.launch { if (bottomSheetState.isExpanded) bottomSheetState.collapse() else bottomSheetState.expand() }
    }
}

class FindAndPickButtonClick(private val scope: CoroutineScope, private val bottomSheetState: BottomSheetState) : () -> Unit {
    override fun invoke() {
        scope.launch { if (bottomSheetState.isExpanded) bottomSheetState.collapse() else bottomSheetState.expand() }
    }
}

/** Back collapses an open sheet first, then closes the scanner. */
internal fun barcodeBackNavigation(
    state: BottomSheetState,
    scope: CoroutineScope,
    onBarcodeScannerClosed: (CloseReason) -> Unit,
): () -> Unit = {
    if (state.isExpanded) scope.launch { state.collapse() } else onBarcodeScannerClosed(CloseReason.USER_CANCELED)
}

internal fun closeCameraPermission(onBarcodeScannerClosed: (CloseReason) -> Unit): () -> Unit =
    { onBarcodeScannerClosed(CloseReason.USER_CANCELED) }

/** The stand-in reserves no area below the finder beyond what the sheet takes. */
internal fun calculateFinderBottomSafeArea(width: Dp, height: Dp, useCaseConfiguration: BarcodeUseCase, isFinderVisible: Boolean): Dp =
    0.dp

/** The sheet is opened with the list button only, so it peeks with no height. */
internal fun calculateSheetPickHeight(width: Dp, height: Dp, configuration: BarcodeScannerConfiguration): Dp = 0.dp

internal fun getActionBarBottomPadding(width: Dp, height: Dp, useCase: BarcodeUseCase): Dp = 16.dp

/** Room for the list button below the action bar. */
internal fun calculateFabScreenBottomPadding(width: Dp, height: Dp, useCase: BarcodeUseCase): Dp =
    if (useCase is MultipleScanningMode || useCase is FindAndPickScanningMode) 72.dp else 16.dp

internal fun scaffoldTopBarContent(
    configuration: BarcodeScannerConfiguration,
    onBarcodeScannerClosed: (CloseReason) -> Unit,
): @Composable () -> Unit = {
    GalleroButton(config = configuration.topBar.cancelButton, onClick = { onBarcodeScannerClosed(CloseReason.USER_CANCELED) })
}

/** The camera action bar; its measured height becomes the shared bottom padding. */
internal fun scaffoldFabContent(
    density: Density,
    availableHeight: Dp,
    bottomPadding: MutableState<Dp>,
    configuration: BarcodeScannerConfiguration,
    viewModel: BaseBarcodeViewModel,
): @Composable () -> Unit = {
    Column(Modifier.onSizeChanged { bottomPadding.value = with(density) { it.height.toDp() } }) {
        GalleroCameraActionBar(
            config = configuration.actionBar,
            flashEnabled = viewModel.flashEnabled.collectAsState(),
            cameraModule = viewModel.cameraModule.collectAsState(),
            flashButtonEnabled = viewModel.flashButtonEnabled.collectAsState(),
            zoomState = viewModel.zoomFactor.collectAsState(),
            onAction = viewModel::onUiAction,
        )
    }
}

/** The scanned barcodes, one line each. */
internal fun scaffoldSheetContent(
    viewModel: BaseBarcodeViewModel,
    useCase: BarcodeUseCase,
    scope: CoroutineScope,
    state: BottomSheetState,
): @Composable ColumnScope.() -> Unit = {
    val items by viewModel.items.collectAsState()
    items.forEach { Text(it.text) }
}

/** AR labels: the text of each barcode of the latest result. */
@Composable
internal fun ArOverlayContent(
    viewModel: BaseBarcodeViewModel,
    result: SharedFlow<BarcodeScanningResult>,
    configuration: BarcodeScannerConfiguration,
    density: Density,
) {
    val latest by result.collectAsState(null)
    Column { latest?.barcodeItems?.forEach { Text(it.text) } }
}

@Composable
internal fun FinderHintContent(configuration: BarcodeScannerConfiguration) {
    val guidance = configuration.userGuidance
    GalleroCameraHint(visible = guidance.visible, background = guidance.background, text = guidance.title)
}

/** The stand-in view models never raise a dialog, so there is none to show. */
@Composable
internal fun SingleUseCaseDialogs(viewModel: SingleScanningUseCaseViewModel, configuration: BarcodeScannerConfiguration) {}

@Composable
internal fun MultipleUseCaseDialogs(viewModel: MultipleScanningUseCaseViewModel, configuration: BarcodeScannerConfiguration) {}

@Composable
internal fun FindAndPickUseCaseDialogs(viewModel: FindAndPickUseCaseViewModel, configuration: BarcodeScannerConfiguration) {}

