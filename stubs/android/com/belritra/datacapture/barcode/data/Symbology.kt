// Stand-in for the barcode data types of the outside barcode SDK com.belritra.datacapture (barcode
// module), which no registry serves: only the members the app calls.
package com.belritra.datacapture.barcode.data

enum class Symbology { CODE128, CODE39, EAN8, EAN13_UPCA, UPCE, PDF417, QR }

class Barcode(val symbology: Symbology, val data: String)
