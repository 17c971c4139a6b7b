// Stand-in for Brush of the outside barcode SDK com.belritra.datacapture (core module), which no
// registry serves: fill and stroke of the highlights an overlay draws.
package com.belritra.datacapture.core.ui.style

data class Brush(val fillColor: Int, val strokeColor: Int, val strokeWidth: Float)
