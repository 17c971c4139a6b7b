package ai.beans.isp.barcodescanner

import android.util.Base64
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Helper for constructing the barcode payload
 *
 * To use, call PayloadPackager.populate(payload, yourRawPayload)
 *
 * We populate the base64 encoded of the raw string, as well as an MD5 checksum
 * (as zero-padded hex) of this base64 string
 */
object PayloadPackager {
    fun populate(payload : BarcodePayload,rawString : String){
        // Base64 encode as bytes
        var bytes = rawString.toByteArray()
        // NO_WRAP leaves out line breaks, so the bytes hashed are exactly the text stored in
        // content_base64.
        var encodedBytes = Base64.encode(bytes,Base64.NO_WRAP)

        payload.content_base64 = Base64.encodeToString(bytes,Base64.NO_WRAP)

        payload.checksum = BarcodeChecksum()
        payload.checksum!!.scheme = BarcodeChecksum.ChecksumScheme.MD5

        var mdEnc: MessageDigest? = null
        try {
            mdEnc = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            System.out.println("Exception while encrypting to md5")
            e.printStackTrace()
        }
        mdEnc?.update(encodedBytes, 0, encodedBytes.size)
        // Signum 1 reads the 16-byte digest as a positive number. toString(16) drops leading
        // zeros, so a digest starting 0x0a gives 31 hex chars.
        var s = BigInteger(1, mdEnc?.digest()).toString(16)

        // Pads to 32 hex chars (16 bytes × 2) so the checksum length is fixed.
        var maxChecksumLen = 32
        while(s.length < maxChecksumLen){
            s = "0" + s
        }

        // Despite the field name, this holds hex text, not Base64.
        payload.checksum!!.checksum_base64 = s

        return


    }
}
