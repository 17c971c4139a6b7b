/*
 * Turns each barcode format into a readable label for display.
 */
package io.gallero.sdk.ui_v2.barcode.common.mappers

import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeFormat

/**
 * The when is exhaustive and has no else branch, so adding a constant to BarcodeFormat stops
 * compilation here until that constant gets a label, instead of silently falling back to a default
 * text.
 */
fun BarcodeFormat.getName(): String {
    return when (this) {
        BarcodeFormat.AZTEC -> "Aztec"
        BarcodeFormat.CODABAR -> "Codabar"
        BarcodeFormat.CODE_39 -> "Code-39"
        BarcodeFormat.CODE_93 -> "Code-93"
        BarcodeFormat.CODE_128 -> "Code-128"
        BarcodeFormat.DATA_MATRIX -> "Data Matrix"
        BarcodeFormat.EAN_8 -> "Ean-8"
        BarcodeFormat.EAN_13 -> "Ean-13"
        BarcodeFormat.ITF -> "Itf"
        BarcodeFormat.PDF_417 -> "Pdf-417"
        // Labels follow no single spelling scheme: QR_CODE yields "QRCode" while MICRO_QR_CODE
        // yields "Micro QRCode", and several postal formats end in "code". Any code that matches
        // on these strings must use them exactly as written.
        BarcodeFormat.QR_CODE -> "QRCode"
        BarcodeFormat.DATABAR -> "Databar"
        BarcodeFormat.DATABAR_EXPANDED -> "Databar expanded"
        BarcodeFormat.UPC_A -> "Upc-A"
        BarcodeFormat.UPC_E -> "Upc-E"

        BarcodeFormat.CODE_25 -> "Code-25"
        BarcodeFormat.MICRO_QR_CODE -> "Micro QRCode"
        BarcodeFormat.MSI_PLESSEY -> "Msi Plessey"

        BarcodeFormat.IATA_2_OF_5 -> "Iata 2 of 5"
        BarcodeFormat.INDUSTRIAL_2_OF_5 -> "Industrial 2 of 5"
        BarcodeFormat.USPS_INTELLIGENT_MAIL -> "Usps intelligent mail code"
        BarcodeFormat.ROYAL_MAIL -> "Royal mail code"
        BarcodeFormat.JAPAN_POST -> "Japan post code"
        BarcodeFormat.ROYAL_TNT_POST -> "Royal tnt post code"
        BarcodeFormat.AUSTRALIA_POST -> "Australia post code"
        BarcodeFormat.DATABAR_LIMITED -> "Databar limited code"
        BarcodeFormat.GS1_COMPOSITE -> "GS1 composite code"

        BarcodeFormat.MICRO_PDF_417 -> "Micro PDF-417"
        BarcodeFormat.MAXI_CODE -> "Maxi code"
        BarcodeFormat.RMQR_CODE -> "RMQR code"
        BarcodeFormat.CODE_11 -> "Code-11"
        BarcodeFormat.CODE_32 -> "Code-32"
    }
}
