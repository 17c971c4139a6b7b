/*
 * Pairs a base64 checksum string with its scheme; both start null.
 */
package ai.beans.isp.barcodescanner

class BarcodeChecksum {
  var scheme: ChecksumScheme? = null
  var checksum_base64: String? = null

  enum class ChecksumScheme {
    MD5,
    SHA256,
  }
}
