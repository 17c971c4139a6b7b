// Stand-in for the overlay styles of the outside barcode SDK com.belritra.datacapture, which no
// registry serves: only the constant the app uses.
package com.belritra.datacapture.barcode.ui.overlay;

public enum BarcodeCaptureOverlayStyle { LEGACY }
