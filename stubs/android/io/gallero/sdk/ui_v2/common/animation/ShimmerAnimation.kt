// Stand-in for the shimmer placeholder animation of the outside barcode SDK io.gallero (Compose UI
// module), which no registry serves: paints with a plain brush of the given colour.
package io.gallero.sdk.ui_v2.common.animation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

@Composable
fun ShimmerAnimation(color: Color, content: @Composable (Brush) -> Unit) = content(SolidColor(color))
