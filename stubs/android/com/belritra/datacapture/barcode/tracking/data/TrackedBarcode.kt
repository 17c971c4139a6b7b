// Stand-in for TrackedBarcode of the outside barcode SDK com.belritra.datacapture, which no registry
// serves: a barcode followed across frames.
package com.belritra.datacapture.barcode.tracking.data

class TrackedBarcode(val identifier: Int)
