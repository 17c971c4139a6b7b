/*
 * Wraps a Google Play services vision BarcodeDetector as a Detector<Barcode>, so that a
 * CameraSource can feed camera frames to it. The constructor builds the inner detector once, with
 * a format mask chosen by isOptima. detect passes each frame through, keeps the display value of
 * the latest linear barcode it saw, and returns the inner detector's results. The top-level
 * helpers test whether a format value from Play services, Gallero or Belritra is one of the same
 * linear formats: CODE-128, Code 39, EAN-8, EAN-13, UPC-A and UPC-E.
 */
package ai.beans.isp.barcodescanner

import android.content.Context
import android.util.Log
import android.util.SparseArray
import androidx.core.util.valueIterator
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.belritra.datacapture.barcode.data.Symbology
import io.gallero.sdk.barcode.entity.BarcodeFormat

/**
 * Implements Google's Detector for barcode scanning and decoding.
 */
class BeansBarcodeDetector(var context: Context, var isOptima: Boolean = false) : Detector<Barcode>() {


    /**
     * The type is nullable, but init assigns it before any other member can run. The !! in detect
     * relies on this.
     */
    private var internalDetector: BarcodeDetector? = null

    /**
     * Holds the display value of the most recent CODE-128, Code 39, EAN or UPC barcode returned by
     * detect. It is null until one is seen.
     */
    private var one_d_barcodeStr: String? = null

    init {
        // Or-ing the Barcode format constants builds one mask. Optima adds EAN-13, EAN-8, UPC-A
        // and UPC-E to it; without Optima, a UPC-A label is never reported.
        val format = if (isOptima) {
            Barcode.CODE_128 or Barcode.CODE_39 or Barcode.EAN_13 or Barcode.EAN_8 or
                Barcode.QR_CODE or Barcode.UPC_A or Barcode.UPC_E or Barcode.PDF417
        } else {
            Barcode.CODE_128 or Barcode.CODE_39 or Barcode.QR_CODE or Barcode.PDF417
        }
        this.internalDetector =
            BarcodeDetector.Builder(this.context).setBarcodeFormats(format).build()
    }

    /**
     * Runs the internal detector on the frame, remembers the last basic 1D barcode value
     * and returns the detected barcodes.
     */
    override fun detect(frame: Frame): SparseArray<Barcode> {
        Log.d("Barcode", "Calling Internal detector")
        // A null result from the inner detector becomes an empty array, so callers never receive
        // null.
        val array = internalDetector!!.detect(frame) ?: return SparseArray()
        for (item in array.valueIterator()) {
            if (isBasic1D(item.format)) {
                Log.d("Barcode Internal", item.displayValue)
                // The field is written only when the value changes. When one frame holds several
                // linear barcodes, the last one iterated wins.
                if (item.displayValue != one_d_barcodeStr) {
                    one_d_barcodeStr = item.displayValue
                }
            } else if (item.format == Barcode.PDF417) {

            } else {

                val format = item.format

            }
        }
        if (array.size() == 0) {
            Log.d("Barcode", "empty")
            return  SparseArray()
        }
        // The multiple-barcode branch and the single-barcode branch return the same array; they
        // differ only in the log line.
        if (array.size() > 1) {
            Log.d("Barcode", "Multiple")
            return array
        }

        Log.d("Barcode", "one")

        return array



    }

    private fun parse1dBarcode(barcodeString : String) : OneDBarcodeType {
        // Needs at least three characters; a shorter string throws
        // StringIndexOutOfBoundsException. Only the "420" prefix is recognised, and any other
        // string yields UNKNOWN.
        val firstThreeDigits = barcodeString.substring(0, 3)
        if (firstThreeDigits.equals("420")) {
            return OneDBarcodeType.USPS

        }

        return OneDBarcodeType.UNKNOWN
    }



    override fun release() {

        super.release()
    }

    fun disable() {

    }

    fun enable() {

    }

    enum class OneDBarcodeType {
        USPS,
        FEDEX,
        UNKNOWN,
        QR
    }
}

/**
 * Covers the same six 1D formats as isBasic1D, for Gallero's format enum.
 */
fun isGallero1D(format: BarcodeFormat): Boolean {
    return when (format) {
        BarcodeFormat.CODE_128,
        BarcodeFormat.CODE_39,
        BarcodeFormat.EAN_8,
        BarcodeFormat.EAN_13,
        BarcodeFormat.UPC_A,
        BarcodeFormat.UPC_E -> true
        else -> false
    }
}

/**
 * Belritra merges EAN-13 and UPC-A into EAN13_UPCA, so five entries cover the same set as
 * isBasic1D.
 */
fun isSymbology1D(symbol: Symbology): Boolean {
    return when (symbol) {
        Symbology.CODE128,
        Symbology.CODE39,
        Symbology.EAN8,
        Symbology.EAN13_UPCA,
        Symbology.UPCE -> true
        else -> false
    }
}

/**
 * Compares the value with each constant using ==. It therefore expects the single format value of
 * one detected Barcode, not a combined mask.
 */
fun isBasic1D(format: Int): Boolean {
    return format == Barcode.CODE_128 || format == Barcode.CODE_39 || format == Barcode.EAN_13 ||
        format == Barcode.EAN_8 || format == Barcode.UPC_A || format == Barcode.UPC_E
}
