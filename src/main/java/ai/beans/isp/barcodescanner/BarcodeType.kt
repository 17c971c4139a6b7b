/*
 * Enumerates five label categories for classifying scanned barcodes.
 */
package ai.beans.isp.barcodescanner

enum class BarcodeType{
    UNKNOWN_LABEL,
    FEDEX,
    FEDEX_1D,
    FEDEX_ADDRESS,
    TRACKING_ID,
}
