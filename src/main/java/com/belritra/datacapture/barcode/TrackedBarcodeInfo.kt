/*
 * Holds a tracked barcode's identifier, recognition flag, position and scale. Hand-written equals
 * and hashCode both cover all four fields.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.common.geometry.Point

class TrackedBarcodeInfo internal constructor(
    val identifier: Int,
    internal val isRecognised: Boolean,
    val position: Point,
    val scale: Float
) {

    /**
     * Each field is folded in with a multiplier of 31, in constructor order.
     */
    override fun hashCode(): Int {
        var result = identifier
        result = 31 * result + (if (isRecognised) 1 else 0)
        result = 31 * result + position.hashCode()
        result = 31 * result + scale.hashCode()
        return result
    }

    override fun toString(): String =
        "TrackedBarcodeInfo(" +
            "identifier=$identifier, " +
            "isRecognised=$isRecognised, " +
            "position=$position, " +
            "scale=$scale" +
            ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackedBarcodeInfo) return false
        if (identifier != other.identifier) return false
        if (isRecognised != other.isRecognised) return false
        if (position != other.position) return false
        // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f. This
        // matches Float.hashCode, so equal objects hash alike.
        if (scale.compareTo(other.scale) != 0) return false
        return true
    }
}
