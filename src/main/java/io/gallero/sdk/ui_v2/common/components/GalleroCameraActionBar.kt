/*
 * Draws the camera action bar, a centred row of round buttons for flash, zoom and camera flip,
 * each shown only when its entry in the configuration allows it. The bar reads the current flash,
 * zoom and camera values from Compose State holders, so each button recomposes with the live
 * value. Every tap is passed to the single onAction callback as a fixed action object.
 * GalleroRoundButton is the shared circular shell that handles size, clipping, ripple,
 * accessibility label and background, and each button fills it with an icon or text.
 */
package io.gallero.sdk.ui_v2.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import io.gallero.sdk.ui_v2.common.ActionBarConfiguration
import io.gallero.sdk.ui_v2.common.CameraModule
import io.gallero.sdk.ui_v2.common.Constants
import io.gallero.sdk.ui_v2.common.R
import io.gallero.sdk.ui_v2.common.RoundButton
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.theme.LocalGalleroTheme
import io.gallero.sdk.ui_v2.common.utils.textValue
import io.gallero.sdk.ui_v2.common.viewmodel.UiAction

import java.util.Locale

/**
 * Used as both the minimum width and the fixed height of every round button, so a button is a
 * circle unless its content needs more width.
 */
private val buttonSize = 48.dp

@Composable
fun GalleroCameraActionBar(
    config: ActionBarConfiguration,
    flashEnabled: State<Boolean>,
    cameraModule: State<CameraModule>,
    flashButtonEnabled: State<Boolean>,
    zoomState: State<Float>,
    onAction: (UiAction) -> Unit,
) {
    Row(
        modifier = Modifier
            .height(Constants.Ui.actionBarHeight)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The flash button needs two conditions: the configuration must make it visible, and the
        // runtime flag must allow it. If either is false, the button is left out, and spacedBy
        // closes the gap.
        if (config.flashButton.visible && flashButtonEnabled.value) {
            // onAction accepts any UiAction, and function parameters are contravariant, so it can
            // be passed where a FlashClickAction handler is expected.
            FlashButton(config.flashButton, flashEnabled, onAction)
        }

        if (config.zoomButton.visible) {
            ZoomButton(config.zoomButton, zoomState, onAction)
        }

        if (config.flipCameraButton.visible) {
            CameraModuleButton(config.flipCameraButton, cameraModule, onAction)
        }
    }
}

@Composable
private fun FlashButton(
    button: RoundButton,
    state: State<Boolean>,
    onClick: (FlashClickAction) -> Unit
) {
    // When flash is on, the button uses the active colour pair and the lit icon. When flash is
    // off, it uses the normal pair and the off icon.
    val (bg, fg, icon) = if (state.value) {
        Triple(button.activeBackgroundColor, button.activeForegroundColor, painterResource(R.drawable.ic_flash_icon))
    } else {
        Triple(button.backgroundColor, button.foregroundColor, painterResource(R.drawable.ic_flash_icon_off))
    }

    GalleroRoundButton(
        bgColor = bg.colorOrPalette(),
        onClickAction = { onClick(FlashClickAction) },
        accessibilityDescriptor = button.accessibilityDescription,
        content = {
            Icon(
                painter = icon,
                contentDescription = null,
                tint = fg.colorOrPalette()
            )
        }
    )
}

private const val ZOOM_VALUE_FORMAT_WHOLE = "%.0fx"
private const val ZOOM_VALUE_FORMAT_DECIMAL = "%.1fx"


@Composable
private fun ZoomButton(
    button: RoundButton,
    state: State<Float>,
    onClick: (ZoomClickAction) -> Unit
) {
    GalleroRoundButton(
        bgColor = button.backgroundColor.colorOrPalette(),
        onClickAction = { onClick(ZoomClickAction) },
        accessibilityDescriptor = button.accessibilityDescription,
        content = {
            // From 10x upwards the decimal place is dropped
            val formatValue =
                if (state.value >= 10) ZOOM_VALUE_FORMAT_WHOLE
                else ZOOM_VALUE_FORMAT_DECIMAL

            Text(
                text = String.format(Locale.ROOT, formatValue, state.value),
                color = button.foregroundColor.colorOrPalette(),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = LocalGalleroTheme.current.typography.subtitle2
            )
        }
    )
}

@Composable
private fun CameraModuleButton(
    button: RoundButton,
    state: State<CameraModule>,
    onClick: (CameraModuleClickAction) -> Unit
) {
    // Only the front camera counts as active. Every other CameraModule value falls back to the
    // normal colours.
    val (bg, fg) = if (state.value == CameraModule.FRONT) {
        button.activeBackgroundColor to button.activeForegroundColor
    } else {
        button.backgroundColor to button.foregroundColor
    }

    GalleroRoundButton(
        bgColor = bg.colorOrPalette(),
        onClickAction = { onClick(CameraModuleClickAction) },
        accessibilityDescriptor = button.accessibilityDescription,
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_camera_module_toggle),
                contentDescription = null,
                tint = fg.colorOrPalette()
            )
        }
    )
}

@Composable
fun GalleroRoundButton(
    modifier: Modifier = Modifier,
    bgColor: Color,
    onClickAction: () -> Unit,
    accessibilityDescriptor: String?,
    content: @Composable BoxScope.() -> Unit,
) {
    // The ripple colour object is built once per composition of this button and kept across
    // recompositions.
    val rippleColor = remember {
        GalleroColor("?sbColorSurfaceLow")
    }
    // Order matters in this chain. clip comes before clickable, so the ripple is cut to the
    // circle. padding comes last, so the full 48 dp stays tappable. When content is wider than
    // tall, such as zoom text, CircleShape turns into a pill shape.
    Box(
        modifier = modifier
            .sizeIn(minWidth = buttonSize)
            .height(buttonSize)
            .clip(CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = rippleColor.colorOrPalette()),
                onClickLabel = accessibilityDescriptor?.textValue(),
                role = Role.Button,
                onClick = onClickAction
            )
            .background(bgColor, shape = CircleShape)
            .padding(7.dp),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * Previews flash off with the front camera, so the flip button appears in its active colours.
 * Actions are ignored by the empty trailing lambda.
 */
@Preview
@Composable
private fun GalleroCameraActionBarPreview() {
    val actionBarConfiguration = ActionBarConfiguration()
    val flashEnabled = remember {
        mutableStateOf(false)
    }
    val flashButtonEnabled = remember {
        mutableStateOf(true)
    }
    val zoomState = remember {
        mutableStateOf(1.5f)
    }
    val cameraModule = remember {
        mutableStateOf(CameraModule.FRONT)
    }

    GalleroCameraActionBar(
        actionBarConfiguration,
        flashEnabled,
        cameraModule,
        flashButtonEnabled,
        zoomState
    ) {}
}

/**
 * Counterpart preview showing flash on with the back camera, so the flash button uses its active
 * colours and the flip button its normal ones.
 */
@Preview
@Composable
private fun GalleroCameraActionBarPreviewFlashOn() {
    val actionBarConfiguration = ActionBarConfiguration()
    val flashEnabled = remember {
        mutableStateOf(true)
    }
    val flashButtonEnabled = remember {
        mutableStateOf(true)
    }
    val zoomState = remember {
        mutableStateOf(1.5f)
    }
    val cameraModule = remember {
        mutableStateOf(CameraModule.BACK)
    }

    GalleroCameraActionBar(
        actionBarConfiguration,
        flashEnabled,
        cameraModule,
        flashButtonEnabled,
        zoomState
    ) {}
}
