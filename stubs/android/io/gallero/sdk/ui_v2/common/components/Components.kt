// Stand-in for Compose components of the outside barcode SDK io.gallero (Compose UI module, package
// io.gallero.sdk.ui_v2.common.components), which no registry serves: only the members the SDK slices
// in src/main/java call. The bottom sheet and scaffold are those of androidx.compose.material.
@file:OptIn(ExperimentalMaterialApi::class)

package io.gallero.sdk.ui_v2.common.components

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContent
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import io.gallero.sdk.ui_v2.common.Palette
import io.gallero.sdk.ui_v2.common.ViewFinderConfiguration
import io.gallero.sdk.ui_v2.common.camera.BottomContent
import io.gallero.sdk.ui_v2.common.camera.FinderConfiguration
import io.gallero.sdk.ui_v2.common.utils.textValue
import io.gallero.sdk.ui_v2.common.viewmodel.UiAction

typealias BottomSheetState = androidx.compose.material.BottomSheetState
typealias BottomSheetValue = androidx.compose.material.BottomSheetValue

@Composable
fun rememberBottomSheetState(initialValue: BottomSheetValue): BottomSheetState =
    androidx.compose.material.rememberBottomSheetState(initialValue)

@Composable
fun rememberBottomSheetScaffoldState(bottomSheetState: BottomSheetState): BottomSheetScaffoldState =
    androidx.compose.material.rememberBottomSheetScaffoldState(bottomSheetState = bottomSheetState)

/** A bottom-sheet scaffold with the scanner's top bar, action bar (fab) and sheet. */
@Composable
fun GalleroScaffold(
    modifier: Modifier,
    scaffoldState: BottomSheetScaffoldState,
    topBarContent: @Composable () -> Unit,
    isTopBarTransparent: Boolean,
    fabContent: @Composable () -> Unit,
    fabPosition: FabPosition,
    actionBarBottomPadding: Dp,
    peekHeight: Dp,
    fabBottomPadding: Dp,
    sheetShape: Shape,
    sheetBackgroundColor: Color,
    sheetPeekHeight: Dp,
    snackbarHostColor: Color,
    sheetContent: @Composable ColumnScope.() -> Unit,
    scaffoldContent: @Composable (PaddingValues) -> Unit,
) {
    BottomSheetScaffold(
        sheetContent = sheetContent,
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = if (isTopBarTransparent) null else topBarContent,
        floatingActionButton = { Box(Modifier.padding(bottom = fabBottomPadding + actionBarBottomPadding)) { fabContent() } },
        floatingActionButtonPosition = fabPosition,
        sheetShape = sheetShape,
        sheetBackgroundColor = sheetBackgroundColor,
        sheetPeekHeight = peekHeight,
        backgroundColor = Color.Transparent,
        content = { padding ->
            scaffoldContent(padding)
            if (isTopBarTransparent) topBarContent()
        },
    )
}

/** A view that renders Compose content over the camera (the AR overlay). */
class ArComposeView(context: Context) : AbstractComposeView(context) {
    private val content = mutableStateOf<(@Composable () -> Unit)?>(null)

    fun setContent(content: @Composable () -> Unit) {
        this.content.value = content
        if (isAttachedToWindow) createComposition()
    }

    @Composable
    override fun Content() {
        content.value?.invoke()
    }
}

@Composable
fun NavBarSpacer() = Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))

/** Padding that keeps content out of the system bars and cut-outs, sideways and optionally at top/bottom. */
@Composable
fun Modifier.safeContentArea(top: Boolean, bottom: Boolean): Modifier {
    var sides = WindowInsetsSides.Horizontal
    if (top) sides += WindowInsetsSides.Top
    if (bottom) sides += WindowInsetsSides.Bottom
    return windowInsetsPadding(WindowInsets.safeContent.only(sides))
}

/** The finder of this configuration, placed above the sheet with the hint below it. */
@Composable
fun ViewFinderConfiguration.toFinder(
    bodyBottomOffset: Dp,
    hintHeight: Dp,
    safeInset: Dp,
    hintContentState: @Composable () -> Unit,
): FinderConfiguration? {
    if (!visible) return null
    return FinderConfiguration(
        strokeColor = strokeColor.colorOrPalette(),
        overlayColor = overlayColor.colorOrPalette(),
        strokeWidth = strokeWidth.dp,
        cornerRadius = cornerRadius.dp,
        aspectRatio = aspectRatio,
        bottomContent = object : BottomContent {
            @Composable
            override fun invoke() = hintContentState()
        },
        previewInsets = PaddingValues(top = safeInset, bottom = bodyBottomOffset + hintHeight),
    )
}

/** Shown instead of the camera while the camera permission is not granted. */
@Composable
fun GalleroCameraPermissionView(
    modifier: Modifier,
    permissionConfiguration: CameraPermissionScreen,
    topPadding: Dp,
    onClose: () -> Unit,
) {
    Column(modifier.padding(top = topPadding)) {
        Text(permissionConfiguration.enableCameraTitle.textValue())
        GalleroButton(config = permissionConfiguration.closeButton, onClick = onClose)
    }
}

@Composable
internal fun ModalSheetContent(maxHeight: Dp, content: @Composable () -> Unit) {
    Box(Modifier.heightIn(max = maxHeight)) { content() }
}

internal enum class GalleroButtonType { Text, Outlined, Shape }

object FlashClickAction : UiAction
object ZoomClickAction : UiAction
object CameraModuleClickAction : UiAction

internal fun bottomSheetHandleColorSelector(palette: Palette): Color = palette.colorOf("sbColorOutline")

internal fun bottomSheetRowColorSelector(palette: Palette): Color = palette.colorOf("sbColorSurface")
