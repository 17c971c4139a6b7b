// Stand-in for the barcode entities of the outside barcode SDK io.gallero
// (io.gallero.sdk.barcode.entity), which no registry serves: only the members the app and the SDK
// slices call.
package io.gallero.sdk.barcode.entity

import java.util.EnumSet

enum class BarcodeFormat {
    AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, PDF_417, QR_CODE,
    MICRO_QR_CODE, DATABAR, DATABAR_EXPANDED, UPC_A, UPC_E, MSI_PLESSEY, CODE_25, IATA_2_OF_5,
    INDUSTRIAL_2_OF_5, USPS_INTELLIGENT_MAIL, ROYAL_MAIL, JAPAN_POST, ROYAL_TNT_POST, AUSTRALIA_POST,
    DATABAR_LIMITED, MICRO_PDF_417, GS1_COMPOSITE, MAXI_CODE, RMQR_CODE, CODE_11, CODE_32;

    companion object {
        /** The everyday 1D and 2D formats, scanned when no formats are chosen. */
        @JvmField
        val COMMON_CODES: List<BarcodeFormat> = listOf(
            AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, PDF_417, QR_CODE,
            MICRO_QR_CODE, DATABAR, DATABAR_EXPANDED, UPC_A, UPC_E,
        )
    }
}

enum class BarcodeDocumentFormat {
    AAMVA, BOARDING_PASS, DE_MEDICAL_PLAN, MEDICAL_CERTIFICATE, ID_CARD_PDF_417, SEPA, SWISS_QR, GS1, VCARD
}

enum class EngineMode { NextGen }

enum class Gs1Handling { NONE, PARSE, VALIDATE_STRUCTURE, DECODE_STRUCTURE, VALIDATE_FULL, DECODE_FULL }

enum class MSIPlesseyChecksumAlgorithm { None, Mod10, Mod1010, Mod11IBM, Mod11NCR, Mod1110IBM, Mod1110NCR }

enum class AustraliaPostCustomerFormat { ALPHA_NUMERIC, NUMERIC }

/** A document (e.g. AAMVA, vCard) parsed from a barcode's text. */
open class BarcodeFormattedResult

class BarcodeItem(
    val barcodeFormat: BarcodeFormat,
    val text: String,
    val textWithExtension: String = text,
    val rawBytes: ByteArray = text.toByteArray(),
    val formattedResult: BarcodeFormattedResult? = null,
)

class BarcodeScanningResult(val barcodeItems: List<BarcodeItem>)

class BarcodeScannerAdditionalConfig(
    val minimumTextLength: Int,
    val maximumTextLength: Int,
    val minimum1DBarcodesQuietZone: Int,
    val gs1Handling: Gs1Handling,
    val msiPlesseyChecksumAlgorithms: EnumSet<MSIPlesseyChecksumAlgorithm>,
    val stripCheckDigits: Boolean,
    val lowPowerMode: Boolean,
    val useIATA2OF5Checksum: Boolean,
    val useCode11Checksum: Boolean,
    val australiaPostCustomerFormat: AustraliaPostCustomerFormat,
)

class BarcodeScannerConfig(
    val barcodeFormats: List<BarcodeFormat>,
    val engineMode: EngineMode,
    val barcodeDocumentFormats: List<BarcodeDocumentFormat>,
    val additionalConfig: BarcodeScannerAdditionalConfig,
)

/** The detector settings changed through GalleroBarcodeDetector.modifyConfig. */
class BarcodeScannerConfigBuilder {
    var barcodeFormats: List<BarcodeFormat> = BarcodeFormat.COMMON_CODES
    var saveCameraPreviewFrame = false
}

/** Which image is kept with a scanned barcode. */
enum class BarcodeImageGenerationType { NONE }
