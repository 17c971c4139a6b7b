/*
 * Holds barcode content as base64 with its provider and an optional checksum, unset until
 * assigned.
 */
package ai.beans.isp.barcodescanner

class BarcodePayload(provider: BarcodeType) {
  var provider: BarcodeType = provider
  // Barcode content, base64-encoded.
  var content_base64: String? = null
  var checksum: BarcodeChecksum? = null
}
