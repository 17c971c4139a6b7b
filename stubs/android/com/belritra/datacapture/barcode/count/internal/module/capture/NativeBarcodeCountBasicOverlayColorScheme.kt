// Stand-in for the count-overlay colour schemes of the outside barcode SDK com.belritra.datacapture,
// which no registry serves.
package com.belritra.datacapture.barcode.count.internal.module.capture

enum class NativeBarcodeCountBasicOverlayColorScheme { DEFAULT, ACCESSIBLE }
