package ai.beans.common.utils

import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File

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

/**
 * A web or content address as it is; anything else is a file path.
 */
fun getUriFromImageUrl(url: String?): Uri = when {
    url.isNullOrEmpty() -> Uri.EMPTY
    url.contains("://") || url.startsWith("content:") -> Uri.parse(url)
    else -> Uri.fromFile(File(url))
}
