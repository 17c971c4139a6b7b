// Stand-in for the theme of the outside barcode SDK io.gallero (Compose UI module), which no registry
// serves: only the members the SDK slices call.
package io.gallero.sdk.ui_v2.common.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.Palette
import io.gallero.sdk.ui_v2.common.StyledText

class GalleroTypography(
    val body1: TextStyle = TextStyle(fontSize = 16.sp),
    val body2: TextStyle = TextStyle(fontSize = 14.sp),
    val subtitle2: TextStyle = TextStyle(fontSize = 14.sp),
    val caption2: TextStyle = TextStyle(fontSize = 11.sp),
)

class GalleroTheme(val palette: Palette = Palette(), val typography: GalleroTypography = GalleroTypography())

val LocalGalleroTheme = staticCompositionLocalOf { GalleroTheme() }

@Composable
fun paletteColor(selector: (Palette) -> Color): Color = selector(LocalGalleroTheme.current.palette)

private val textShadow = Shadow(color = Color(0x80000000), blurRadius = 4f)

infix fun TextStyle.withShadow(text: StyledText): TextStyle = if (text.useShadow) copy(shadow = textShadow) else this

infix fun TextStyle.withShadow(foreground: ForegroundStyle): TextStyle =
    if (foreground.useShadow) copy(shadow = textShadow) else this
