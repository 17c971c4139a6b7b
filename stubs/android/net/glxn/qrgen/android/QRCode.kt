// Stand-in for QRGen (net.glxn.qrgen.android.QRCode): only from(text).bitmap(), drawn with ZXing's QR encoder.
package net.glxn.qrgen.android

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

class QRCode private constructor(private val text: String) {

    fun bitmap(): Bitmap {
        // Always 250 by 250 pixels here, while QRGen lets withSize set the size.
        val size = 250
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height)
            bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
        return bitmap
    }

    companion object {
        @JvmStatic
        fun from(text: String?) = QRCode(text!!)
    }
}
