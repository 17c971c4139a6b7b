/*
 * Shows a Material3 modal bottom sheet while showDialog is true, and draws its own animated scrim
 * in place of the sheet's built-in one. Tapping that scrim starts an animated hide and reports
 * onDismiss once the sheet is gone. A lock flag can veto every sheet state change, and the content
 * height is capped below the top system-bar inset. BottomSheetRow and BottomSheetHandle draw the
 * drag handle, with palette colors as defaults.
 */
package io.gallero.sdk.ui_v2.common.components

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.common.theme.paletteColor
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GalleroModalBottomSheetDialog(
    showDialog: State<Boolean>,
    lockState: State<Boolean> = mutableStateOf(false),
    defaultExpandedValue: SheetValue = SheetValue.Expanded,
    sheetShape: Shape = RoundedCornerShape(
        topStart = 20.dp,
        topEnd = 20.dp,
    ),
    windowInsets: WindowInsets = WindowInsets(left = 0.dp, top = 0.dp, right = 0.dp, bottom = 0.dp),
    sheetMaxWidth: Dp = 500.dp,
    scrimColor: Color = Color.Black.copy(alpha = 0.5f),
    sheetColor: Color = Color.White,
    onDismiss: () -> Unit,
    content: @Composable() () -> Unit
) {
    if (showDialog.value) {
        // Remembered once, but it reads lockState.value at call time, so toggling the lock takes
        // effect at once; while locked, every transition is refused, including drag-to-hide and
        // scrim taps.
        val confirmValueChange: (SheetValue) -> Boolean = remember { { _: SheetValue -> !lockState.value } }
        // Partial expansion is skipped only when the default value is Expanded; any other default
        // lets the sheet stop half open.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = defaultExpandedValue == SheetValue.Expanded,
            confirmValueChange = confirmValueChange,
        )

        BoxWithConstraints(modifier = Modifier) {

            val statusBarPadding = WindowInsets.systemBars.asPaddingValues().calculateTopPadding()
            // For example, a maxHeight of 800dp with a 24dp top system-bar inset caps the content
            // at 776dp.
            val contentMaxHeight = maxHeight - statusBarPadding

            val coroutineScope = rememberCoroutineScope()

            // Hides the sheet with animation (unless locked) and reports the dismissal once it is gone
            val onDismissAnimated: () -> Unit = {
                if (confirmValueChange(SheetValue.Hidden)) {
                    // The completion handler also runs if the hide is cancelled, so the visibility
                    // check keeps an interrupted hide from reporting a dismissal.
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            onDismiss()
                        }
                    }
                }
            }

            // The scrim is placed before the sheet so it draws underneath it. Keying visibility on
            // targetValue starts the fade as soon as a hide begins, not when it ends.
            Scrim(
                color = scrimColor,
                onDismissRequest = onDismissAnimated,
                visible = sheetState.targetValue != SheetValue.Hidden,
            )

            // The built-in scrim is made transparent so it does not double the custom one. The
            // sheet's own dismiss requests go to onDismiss directly, not through
            // onDismissAnimated.
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                modifier = Modifier.wrapContentHeight(),
                sheetState = sheetState,
                sheetMaxWidth = sheetMaxWidth,
                shape = sheetShape,
                containerColor = sheetColor,
                scrimColor = Color.Transparent,
                dragHandle = { BottomSheetRow() },
                contentWindowInsets = { windowInsets },
                properties = ModalBottomSheetDefaults.properties(),
            ) {
                ModalSheetContent(
                    maxHeight = contentMaxHeight,
                    content = { content() },
                )
            }
        }
    }
}


@Composable
private fun Scrim(
    color: Color,
    onDismissRequest: () -> Unit,
    visible: Boolean,
) {
    // Passing Color.Unspecified removes the scrim entirely, along with its tap-to-dismiss.
    if (color != Color.Unspecified) {
        val alpha by animateFloatAsState(
            targetValue = if (visible) 1f else 0f,
            animationSpec = TweenSpec()
        )
        // Taps are caught only while visible, so a fading scrim no longer intercepts input;
        // clearAndSetSemantics keeps it out of the accessibility tree.
        val dismissSheet = if (visible) {
            Modifier
                .pointerInput(onDismissRequest) {
                    detectTapGestures { onDismissRequest() }
                }
                .clearAndSetSemantics {}
        } else {
            Modifier
        }
        Canvas(
            Modifier
                .fillMaxSize()
                .then(dismissSheet)
        ) {
            // The animated alpha multiplies the color's own alpha, so the default half-transparent
            // black peaks at 0.5 opacity.
            drawRect(color = color, alpha = alpha)
        }
    }
}

@Composable
fun BottomSheetHandle(
    color: Color = paletteColor(selector = { palette ->
        bottomSheetHandleColorSelector(
            palette
        )
    })
) {
    // The 2dp corner radius is half the 4dp height, which gives the 33dp-wide bar fully rounded
    // ends.
    Surface(
        modifier = Modifier
            .height(4.dp)
            .width(33.dp),
        shape = RoundedCornerShape(2.dp),
        color = color,
        content = {}
    )
}

@Composable
fun BottomSheetRow(
    color: Color = paletteColor(selector = { palette -> bottomSheetRowColorSelector(palette) })
) {
    // The 14dp row spans the full width and centers the 4dp handle, leaving 5dp above and below
    // it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(14.dp),
        contentAlignment = Alignment.Center
    ) {
        BottomSheetHandle(color = color)
    }
}
