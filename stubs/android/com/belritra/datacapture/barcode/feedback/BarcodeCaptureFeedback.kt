// Stand-in for BarcodeCaptureFeedback (sound and vibration on a scan) of the outside barcode SDK
// com.belritra.datacapture, which no registry serves.
package com.belritra.datacapture.barcode.feedback

class BarcodeCaptureFeedback
