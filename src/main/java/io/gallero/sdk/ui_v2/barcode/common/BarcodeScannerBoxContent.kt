package io.gallero.sdk.ui_v2.barcode.common

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import io.gallero.sdk.barcode.BarcodeDetectorFrameHandler
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.ui_v2.barcode.components.BottomSheetToggleButton
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeUseCase
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SheetMode
import io.gallero.sdk.ui_v2.common.camera.GalleroComposeCamera
import io.gallero.sdk.ui_v2.common.components.ArComposeView
import io.gallero.sdk.ui_v2.common.components.BottomSheetState
import io.gallero.sdk.ui_v2.common.components.NavBarSpacer
import io.gallero.sdk.ui_v2.common.components.toFinder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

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
        // Resolve the top-end corner of the large theme shape against the full box size in pixels,
        // since percent-based corners need a size; the radius goes back to dp as bodyBottomOffset.
        val shape = MaterialTheme.shapes.large
        val sizePx = Size(LocalDensity.current.toPx(maxWidth), LocalDensity.current.toPx(maxHeight))
        val topEndCornerRadius = shape.topEnd.toPx(sizePx, LocalDensity.current)
        val bodyBottomOffset: Dp = LocalDensity.current.toDp(topEndCornerRadius)
        // The AR overlay view exists only when the overlay is enabled; null gives the camera no
        // overlay. When present it renders ArOverlayContent from barcodesFlow.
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
        // Reading hintHeight.value here recomposes this box, and rebuilds the finder, whenever the
        // hint height changes. The finder's bottom offset is safeArea plus the corner radius.
        val finder =
            finderConfig.toFinder(
                bodyBottomOffset = safeArea + bodyBottomOffset.value.dp,
                hintHeight = hintHeight.value,
                safeInset = paddingValues.calculateTopPadding(),
                hintContentState = { FinderHintContent(configuration = configuration) },
            )

        // Only end and bottom padding are applied, so the preview reaches under the top inset; the
        // finder gets the top inset as safeInset instead.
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
            arView = arView,
            enableFrameHandler = CameraFrameHandler(
                previewMode = previewMode,
                viewModel = viewModel,
                arOverlayEnabled = arOverlayEnabled,
                frameHandlerResultHandler = barcodesArResultHandler,
            ),
        )
        // The list button shows only when the use case and view model kinds match and the sheet
        // uses BUTTON mode; the checks smart-cast viewModel so count can be read.
        if (useCase is MultipleScanningMode && viewModel is MultipleScanningUseCaseViewModel &&
            useCase.sheet.mode == SheetMode.BUTTON
        ) {
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // count is collected as state so the shown number updates with each new result.
                BottomSheetToggleButton(
                    modifier = Modifier,
                    buttonConfiguration = useCase.sheet.listButton,
                    results = viewModel.count.collectAsState(),
                    onClick = ListButtonClick(
                        scope = scope,
                        bottomSheetState = bottomSheetState,
                    ),
                )
                // Places a navigation-bar spacer below the button so it sits above the bar.
                NavBarSpacer()
            }
        }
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
