// Stand-in for the highlight brush and icon of the outside barcode SDK com.belritra.datacapture,
// which no registry serves.
package com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

data class BarcodePickBrush(val fillColor: Int, val strokeColor: Int, val strokeWidth: Float)

data class BarcodePickIcon(val drawableRes: Int) {
    fun getDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, drawableRes)
}
