/*
 * Builds the barcode scanner screen in Compose. The class's invoke, run on a
 * BoxWithConstraintsScope, checks camera permission first and shows either a permission view or a
 * scaffold with a top bar, a FAB, a bottom sheet and a camera body. The body composable lays out
 * the camera preview with its finder, an optional AR overlay and, in button sheet mode, a toggle
 * button for the sheet. Detected barcodes go from the frame handler callback through
 * emitBarcodeResult into a remembered shared flow, and the AR overlay content receives that flow.
 * The bottom sheet state and coroutine scope created in invoke are shared by back handling, the
 * sheet content and the body's list buttons.
 */
package io.gallero.sdk.ui_v2.barcode.common

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import io.gallero.sdk.barcode.BarcodeDetectorFrameHandler
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.ui_v2.barcode.components.BottomSheetToggleButton
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeUseCase
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SheetMode
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import io.gallero.sdk.ui_v2.common.Constants
import io.gallero.sdk.ui_v2.common.TopBarMode
import io.gallero.sdk.ui_v2.common.activity.CloseReason
import io.gallero.sdk.ui_v2.common.camera.GalleroComposeCamera
import io.gallero.sdk.ui_v2.common.components.ArComposeView
import io.gallero.sdk.ui_v2.common.components.BottomSheetState
import io.gallero.sdk.ui_v2.common.components.BottomSheetValue
import io.gallero.sdk.ui_v2.common.components.GalleroCameraPermissionView
import io.gallero.sdk.ui_v2.common.components.GalleroScaffold
import io.gallero.sdk.ui_v2.common.components.NavBarSpacer
import io.gallero.sdk.ui_v2.common.components.rememberBottomSheetScaffoldState
import io.gallero.sdk.ui_v2.common.components.rememberBottomSheetState
import io.gallero.sdk.ui_v2.common.components.toFinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking

/**
 * Camera body placed in the scaffold's inner padding. The padding trims only the camera's end and
 * bottom, while the top inset reaches the finder as safeInset. The hintHeight passed in from
 * invoke is the same bottomPadding state that is added to the scaffold's peek height.
 */
@Suppress("LongMethod")
@Composable
internal fun BarcodeScannerBoxContent(
    paddingValues: PaddingValues,
    modifier: Modifier,
    arOverlayEnabled: Boolean,
    context: Context,
    configuration: BarcodeScannerConfiguration,
    safeArea: Dp,
    hintHeight: MutableState<Dp>,
    viewModel: BaseBarcodeViewModel,
    backgroundColor: Color,
    useCase: BarcodeUseCase,
    barcodesFlow: MutableSharedFlow<BarcodeScanningResult>,
    density: Density,
    previewMode: Boolean,
    barcodesArResultHandler: BarcodeDetectorFrameHandler.ResultHandler,
    scope: CoroutineScope,
    bottomSheetState: BottomSheetState,
) =
    BoxWithConstraints(
        modifier = modifier,
    ) {
        val shape = MaterialTheme.shapes.large
        // The box size in pixels is needed because a corner size is resolved against the shape's
        // size and density, not given directly in dp.
        val sizePx = with(LocalDensity.current) { Size(maxWidth.toPx(), maxHeight.toPx()) }
        val topEndCornerRadius = shape.topEnd.toPx(sizePx, LocalDensity.current)
        // Converts the large shape's top-end corner radius back to dp for use as the finder's
        // extra bottom offset. For example, a 16.dp corner at density 2.0 resolves to 32 px, which
        // converts back to 16.dp.
        val bodyBottomOffset: Dp = with(LocalDensity.current) { topEndCornerRadius.toDp() }
        // The AR view is built only when the overlay is enabled, and its content receives the same
        // barcodesFlow that the frame handler feeds. When the overlay is off, no overlay view is
        // passed to the camera.
        val arView: ArComposeView? = when (arOverlayEnabled) {
            true ->
                ArComposeView(context).apply {
                    setContent {
                        ArOverlayContent(
                            viewModel = viewModel,
                            result = barcodesFlow,
                            configuration = configuration,
                            density = density,
                        )
                    }
                }

            else -> null
        }

        val finderConfig = configuration.viewFinder
        // The finder's bottom offset combines the finder safe area with the corner radius. Its top
        // inset comes from the scaffold padding, and its hint height is read from the shared state
        // on each recomposition.
        val finder =
            finderConfig.toFinder(
                bodyBottomOffset = safeArea + bodyBottomOffset.value.dp,
                hintHeight = hintHeight.value,
                safeInset = paddingValues.calculateTopPadding(),
                hintContentState = { FinderHintContent(configuration = configuration) },
            )

        // onViewCreated gets a frame handler wired to barcodesArResultHandler, which is how
        // detections reach barcodesFlow.
        GalleroComposeCamera(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    end = paddingValues.calculateEndPadding(LocalLayoutDirection.current),
                    bottom = paddingValues.calculateBottomPadding(),
                ),
            viewModel = viewModel,
            cameraBackgroundColor = backgroundColor,
            finderConfiguration = finder,
            cameraArOverlayView = arView,
            onViewCreated = CameraFrameHandler(
                previewMode = previewMode,
                viewModel = viewModel,
                arOverlayEnabled = arOverlayEnabled,
                frameHandlerResultHandler = barcodesArResultHandler,
            ),
        )
        // Both type checks are needed: the use case must be multiple mode to reach its sheet
        // settings, and the view model must be the multiple variant to read its count. The button
        // is shown only in BUTTON sheet mode.
        if (useCase is MultipleScanningMode && viewModel is MultipleScanningUseCaseViewModel &&
            useCase.sheet.mode == SheetMode.BUTTON
        ) {
            // A Column holds the button above NavBarSpacer, which keeps it clear of the navigation
            // bar.
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                BottomSheetToggleButton(
                    modifier = Modifier,
                    buttonConfiguration = useCase.sheet.listButton,
                    results = viewModel.count.collectAsState(),
                    onClick = ListButtonClick(
                        scope = scope,
                        bottomSheetState = bottomSheetState,
                    ),
                )
                NavBarSpacer()
            }
        }
        // The find-and-pick variant places the button straight at the bottom centre with no
        // spacer, and uses its own click handler on the same sheet state and scope.
        if (useCase is FindAndPickScanningMode && viewModel is FindAndPickUseCaseViewModel &&
            useCase.sheet.mode == SheetMode.BUTTON
        ) {
            BottomSheetToggleButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                buttonConfiguration = useCase.sheet.listButton,
                results = viewModel.count.collectAsState(),
                onClick = FindAndPickButtonClick(
                    scope = scope,
                    bottomSheetState = bottomSheetState,
                ),
            )
        }
    }

/**
 * The scaffold's body: the camera box of BarcodeScannerBoxContent laid out in the scaffold's inner
 * padding.
 */
private fun scaffoldBodyContent(
    modifier: Modifier,
    arOverlayEnabled: Boolean,
    context: Context,
    configuration: BarcodeScannerConfiguration,
    safeArea: Dp,
    hintHeight: MutableState<Dp>,
    viewModel: BaseBarcodeViewModel,
    backgroundColor: Color,
    useCase: BarcodeUseCase,
    barcodesFlow: MutableSharedFlow<BarcodeScanningResult>,
    density: Density,
    previewMode: Boolean,
    barcodesArResultHandler: BarcodeDetectorFrameHandler.ResultHandler,
    scope: CoroutineScope,
    bottomSheetState: BottomSheetState,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    BarcodeScannerBoxContent(
        paddingValues, modifier, arOverlayEnabled, context, configuration, safeArea, hintHeight, viewModel,
        backgroundColor, useCase, barcodesFlow, density, previewMode, barcodesArResultHandler, scope, bottomSheetState,
    )
}

/**
 * Holds the screen's inputs. It is drawn by invoking it on a BoxWithConstraintsScope, so the
 * scope's max width and height drive the sheet, finder and FAB sizing.
 */
internal class BarcodeScannerBoxContent(
    private val enableBackNavigation: Boolean,
    private val configuration: BarcodeScannerConfiguration,
    private val previewMode: Boolean,
    private val viewModel: BaseBarcodeViewModel,
    private val modifier: Modifier,
    private val onBarcodeScannerClosed: (closeReason: CloseReason) -> Unit,
    private val context: Context
) {

    @OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {

        // Remembered without keys, so this composition keeps the first use case and ignores later
        // changes to configuration.useCase.
        val buc = remember {
            configuration.useCase
        }
        // The when has no else branch, so each use case type needs a branch here to pick its AR
        // overlay visibility.
        val arOverlayVisible = remember {
            when (buc) {
                is MultipleScanningMode -> buc.arOverlay.visible
                is SingleScanningMode -> buc.arOverlay.visible
                is FindAndPickScanningMode -> buc.arOverlay.visible
            }
        }

        val density = LocalDensity.current
        val coroutineScope = rememberCoroutineScope()

        // The sheet starts collapsed. This state is shared by the back handler, the scaffold, the
        // sheet content and the body's toggle buttons.
        val state = rememberBottomSheetState(
            initialValue = BottomSheetValue.Collapsed,
        )

        // Registered before the permission check, so back handling stays active while the
        // permission view is shown.
        BackHandler(enableBackNavigation, barcodeBackNavigation(state, coroutineScope, onBarcodeScannerClosed))

        val backgroundColor = configuration.backgroundColor.colorOrPalette()

        // The top bar counts as transparent if its colour is transparent or its mode is anything
        // other than SOLID. In that case the content gets the full height.
        val transparentTopBar = configuration.topBar.backgroundColor.isTransparent() ||
                configuration.topBar.mode != TopBarMode.SOLID

        /** Available height, without the top bar height when the top bar is solid. */
        val availableHeight = if (transparentTopBar) this.maxHeight else
            this.maxHeight - Constants.Ui.actionBarHeight

        /** Safe area corresponding to the finder bottom */
        val finderBottomSafeArea = calculateFinderBottomSafeArea(
            width = maxWidth,
            height = availableHeight,
            useCaseConfiguration = buc,
            isFinderVisible = configuration.viewFinder.visible
        )

        // Starts at 0.dp and is passed to the FAB content, the body's finder hint height and the
        // peek height sum. Any composable reading its value recomposes when it changes.
        val bottomPadding = remember {
            mutableStateOf(0.dp)
        }

        // Sheet height is computed from the box width and the height left after the top bar.
        val sheetPickHeight = calculateSheetPickHeight(
            width = maxWidth,
            height = availableHeight,
            configuration
        )

        // In preview mode permission is treated as granted, so no permission state or request is
        // created.
        val isPermissionGranted = if (!previewMode) {
            val permissionState = rememberPermissionState(android.Manifest.permission.CAMERA)
            val permissionGranted: CoroutineScope.() -> Unit = {
                viewModel.onCameraPermissionChanged(permissionState.status.isGranted)
            }

            // Keyed on the granted flag, so the view model is told the status on first composition
            // and again on every change.
            LaunchedEffect(key1 = permissionState.status.isGranted) {
                permissionGranted()
            }

            // An automatic request happens only while the status is Denied without rationale. When
            // the status is Denied with rationale, the permission view is shown without a new
            // request.
            if (permissionState.status == PermissionStatus.Denied(shouldShowRationale = false)) {
                // Skipped in inspection mode, where no permission request can be launched.
                if (LocalInspectionMode.current.not()) {
                    // SideEffect runs after every composition that reaches this branch, so the
                    // request can be launched again on recompositions while the status is
                    // unchanged.
                    SideEffect {
                        permissionState.launchPermissionRequest()
                    }
                }
            }
            permissionState.status.isGranted
        } else {
            true
        }

        if (isPermissionGranted) {
            // Keyed on isExpanded, so it tracks once on entry and on every change. Because the
            // sheet starts collapsed, entering this branch first tracks SheetCollapse, and
            // expanding then tracks SheetExpand.
            LaunchedEffect(key1 = state.isExpanded) {
                if (state.isExpanded) {
                    viewModel.trackAction(BarcodeTrackingActions.SheetExpand)
                } else {
                    viewModel.trackAction(BarcodeTrackingActions.SheetCollapse)
                }
            }

            val sheetScaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = state)
            // With an extraBufferCapacity of Int.MAX_VALUE, emit never suspends for slow
            // collectors. With no replay and no subscribers, emissions are dropped rather than
            // stored.
            val barcodesFlow = remember {
                MutableSharedFlow<BarcodeScanningResult>(extraBufferCapacity = Int.MAX_VALUE)
            }

            // Remembered once, so the camera keeps the same callback across recompositions.
            // Results that are not Success are ignored.
            val handler: BarcodeDetectorFrameHandler.ResultHandler = remember {
                BarcodeDetectorFrameHandler.ResultHandler { result ->
                    if (result is FrameHandlerResult.Success) {
                        /** Blocks the calling thread until the result has been handed to the flow. */
                        runBlocking {
                            emitBarcodeResult(barcodesFlow = barcodesFlow, result = result)
                        }
                    }
                    // The callback returns false for every result, whether it succeeded or not.
                    false
                }
            }

            // peekHeight adds the finder safe area and bottomPadding to the sheet height, while
            // sheetPeekHeight is the sheet height alone. For example, 100.dp of sheet, 40.dp of
            // safe area and 0.dp of padding give a peekHeight of 140.dp but a sheetPeekHeight of
            // 100.dp.
            GalleroScaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor),
                scaffoldState = sheetScaffoldState,
                topBarContent = scaffoldTopBarContent(configuration, onBarcodeScannerClosed),
                isTopBarTransparent = transparentTopBar,
                fabContent = scaffoldFabContent(density, availableHeight, bottomPadding, configuration, viewModel),
                fabPosition = FabPosition.Center,
                actionBarBottomPadding = getActionBarBottomPadding(maxWidth, availableHeight, buc),
                peekHeight = sheetPickHeight + finderBottomSafeArea + bottomPadding.value,
                fabBottomPadding = calculateFabScreenBottomPadding(maxWidth, availableHeight, buc),
                sheetShape = RoundedCornerShape(
                    topStart = Constants.Ui.bottomSheetCornerRadius,
                    topEnd = Constants.Ui.bottomSheetCornerRadius
                ),
                sheetBackgroundColor = when (buc) {
                    is MultipleScanningMode -> buc.sheetContent.sheetColor.colorOrPalette()
                    is FindAndPickScanningMode -> buc.sheetContent.sheetColor.colorOrPalette()
                    else -> configuration.palette.sbColorSurface.colorOrPalette()
                },
                sheetPeekHeight = sheetPickHeight,
                snackbarHostColor = backgroundColor,
                sheetContent = scaffoldSheetContent(viewModel, buc, coroutineScope, state),
                scaffoldContent = scaffoldBodyContent(
                    modifier,
                    arOverlayVisible,
                    context,
                    configuration,
                    finderBottomSafeArea,
                    bottomPadding,
                    viewModel,
                    backgroundColor,
                    buc,
                    barcodesFlow,
                    density,
                    previewMode,
                    handler,
                    coroutineScope,
                    state
                )
            )

            // Picks the dialog set by view model type. Because this is a statement with no else, a
            // view model of any other type shows no dialogs.
            when (viewModel) {
                is SingleScanningUseCaseViewModel -> SingleUseCaseDialogs(viewModel, configuration)
                is MultipleScanningUseCaseViewModel -> MultipleUseCaseDialogs(viewModel, configuration)
                is FindAndPickUseCaseViewModel -> FindAndPickUseCaseDialogs(viewModel, configuration)
            }
        } else {
            // This branch is shown while permission is missing and replaces the whole scaffold.
            val cameraPermission = configuration.cameraPermission
            // Keyed on the close callback, so a new lambda is built only when
            // onBarcodeScannerClosed changes.
            val onCloseCameraPermission: () -> Unit =
                remember(onBarcodeScannerClosed) {
                    closeCameraPermission(onBarcodeScannerClosed)
                }
            GalleroCameraPermissionView(
                modifier = modifier,
                permissionConfiguration = cameraPermission,
                topPadding = 0.dp,
                onClose = onCloseCameraPermission
            )
        }
    }
}
