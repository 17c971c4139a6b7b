package ai.beans.isp.pojo

/**
 * A scanned package label as the missed-package scan sends it: the barcode alone.
 */
data class Label(val barcode: String)
