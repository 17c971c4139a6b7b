// Stand-in for the palette selectors of the AR labels of the outside barcode SDK io.gallero (Compose
// UI module), which no registry serves: the theme colours ArTrackingBarcodeViews paints with.
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import androidx.compose.ui.graphics.Color
import io.gallero.sdk.ui_v2.common.Palette

internal val imagePlaceholderPalette: (Palette) -> Color = { it.colorOf("sbColorSurfaceHigh") }
internal val backgroundPalette: (Palette) -> Color = { it.colorOf("sbColorSurfaceLow") }
internal val shimmerPalette: (Palette) -> Color = { it.colorOf("sbColorSurfaceHigh") }
