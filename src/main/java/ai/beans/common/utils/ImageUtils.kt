package ai.beans.common.utils

import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

/**
 * The rotation that turns a photo upright, from its EXIF orientation.
 */
fun getImgRotation(path: String): Matrix {
    val matrix = Matrix()
    when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
    }
    return matrix
}
