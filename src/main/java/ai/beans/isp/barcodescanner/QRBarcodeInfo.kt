/*
 * Defines the data carried in a route QR code, plus gzip helpers that turn a string into compact
 * text and back. compress gzips the string's UTF-8 bytes and Base64-encodes them without line
 * breaks. decompress takes those Base64 characters as bytes, decodes them, inflates them in
 * 32-byte chunks and rebuilds a UTF-8 string. isValidQRCode wraps the given string in a
 * TransferToken.
 */
package ai.beans.isp.barcodescanner

import ai.beans.isp.routesdb.RouteStop
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/***
 * Struct designed to be stored in a QR Code
 *
 */
class QRBarcodeInfo {
    var list_route_id: String? = null

    var account_buid: String? = null

    var stops : ArrayList<RouteStop> =  ArrayList()
}

var QR_HEADER = "BEANS_QR"

/**
 * No check is made: any string, including an empty one, becomes the token unchanged.
 */
fun isValidQRCode(tokenString : String) : TransferToken {
    var token = TransferToken()

    token.transfer_token = tokenString

    return token
}

@Throws(IOException::class)
fun compress(string: String) : String? {
    // The string length is only the buffer's starting capacity; the stream grows as needed.
    val os = ByteArrayOutputStream(string.length)
    val gos = GZIPOutputStream(os)
    gos.write(string.toByteArray())
    gos.close()
    val out = os.toByteArray()
    os.close()
    return Base64.encodeToString(out,Base64.NO_WRAP)

}

@Throws(IOException::class)
fun decompress(compressed: ByteArray?): String? {
    // Expects the NO_WRAP Base64 form produced by compress, given as bytes rather than as a
    // String.
    var newCompressed  =  Base64.decode(compressed,Base64.NO_WRAP)
    val byteStream = ByteArrayInputStream(newCompressed)
    val gis = GZIPInputStream(byteStream, 32)
    val outStream = ByteArrayOutputStream()
    val data = ByteArray(32)
    var bytesRead: Int
    while (gis.read(data).also { bytesRead = it } != -1) {
        // Only the bytesRead bytes of each chunk are written.
        outStream.write(data, 0, bytesRead)
    }
    gis.close()
    byteStream.close()
    return String(outStream.toByteArray())
}
