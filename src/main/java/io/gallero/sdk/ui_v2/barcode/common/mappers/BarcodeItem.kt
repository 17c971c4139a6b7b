/*
 * Translates between the SDK's barcode entity types and the ui_v2 configuration types of the same
 * names, in both directions. Detected SDK items and formats move up into ui_v2 through toV2, and
 * ui_v2 settings move down through toSdk. BarcodeRecognizerConfiguration.toSdk is where the
 * downward path ends: it builds a complete BarcodeScannerConfig by calling the enum mappers around
 * it. Every enum mapping is an exhaustive when with no else, so a constant added on either side
 * breaks the build until it gets a branch. The file also derives the ui_v2 COMMON_CODES and
 * ALL_CODES lists once, as top-level properties, and hands out those same lists on every read.
 */
package io.gallero.sdk.ui_v2.barcode.common.mappers

import io.gallero.sdk.barcode.entity.AustraliaPostCustomerFormat
import io.gallero.sdk.barcode.entity.BarcodeDocumentFormat
import io.gallero.sdk.barcode.entity.BarcodeScannerAdditionalConfig
import io.gallero.sdk.barcode.entity.BarcodeScannerConfig
import io.gallero.sdk.barcode.entity.EngineMode
import io.gallero.sdk.barcode.entity.Gs1Handling
import io.gallero.sdk.barcode.entity.MSIPlesseyChecksumAlgorithm
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeFormat
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeRecognizerConfiguration
import java.util.EnumSet

/**
 * Wraps one SDK detection result into a ui_v2 BarcodeItem. The caller's count is passed through
 * unchanged, and the format is the only field that gets mapped. The arguments are positional, so
 * their order must match the ui_v2 constructor: format, count, text, textWithExtension, rawBytes,
 * formattedResult. Swapping the two neighbouring text values would still compile.
 */
internal fun io.gallero.sdk.barcode.entity.BarcodeItem.toV2(count: Int): BarcodeItem {
    return BarcodeItem(
        barcodeFormat.toV2(),
        count,
        text,
        textWithExtension,
        rawBytes,
        formattedResult
    )
}

/**
 * Maps each ui_v2 document format to the SDK constant of the same name;
 * BarcodeRecognizerConfiguration.toSdk uses it for acceptedDocumentFormats. The source type has to
 * be fully qualified because the imported BarcodeDocumentFormat is the SDK one, and the return
 * type is inferred from the when.
 */
internal fun io.gallero.sdk.ui_v2.barcode.configuration.BarcodeDocumentFormat.toSdk() =
    when(this) {
        io.gallero.sdk.ui_v2.barcode.configuration.BarcodeDocumentFormat.AAMVA -> BarcodeDocumentFormat.AAMVA
        io.gallero.sdk.ui_v2.barcode.configuration.BarcodeDocumentFormat.BOARDING_PASS -> BarcodeDocumentFormat.BOARDING_PASS
        io.gallero.sdk.ui_v2.barcode.configuration.BarcodeDocumentFormat.DE_MEDICAL_PLAN -> BarcodeDocumentFormat.DE_MEDICAL_PLAN
        io.gallero.sdk.ui_v2.barcode.configuration.BarcodeDocumentFormat.MEDICAL_CERTIFICATE -> BarcodeDocumentFormat.MEDICAL_CERTIFICATE
        io.gallero.sdk.ui_v2.barcode.configuration.BarcodeDocumentFormat.ID_CARD_PDF_417 -> BarcodeDocumentFormat.ID_CARD_PDF_417
        io.gallero.sdk.ui_v2.barcode.configuration.BarcodeDocumentFormat.SEPA -> BarcodeDocumentFormat.SEPA
        io.gallero.sdk.ui_v2.barcode.configuration.BarcodeDocumentFormat.SWISS_QR -> BarcodeDocumentFormat.SWISS_QR
        io.gallero.sdk.ui_v2.barcode.configuration.BarcodeDocumentFormat.GS1 -> BarcodeDocumentFormat.GS1
        io.gallero.sdk.ui_v2.barcode.configuration.BarcodeDocumentFormat.VCARD -> BarcodeDocumentFormat.VCARD
    }

/**
 * Maps a format reported by the SDK to its ui_v2 counterpart, one to one. Both sides have the same
 * 32 constants, and toSdk below maps them back by name, so a round trip such as ROYAL_MAIL to
 * ROYAL_MAIL and back returns the starting constant. A new SDK constant needs a branch both here
 * and in toSdk.
 */
internal fun io.gallero.sdk.barcode.entity.BarcodeFormat.toV2(): BarcodeFormat {
    return when (this) {
        io.gallero.sdk.barcode.entity.BarcodeFormat.AZTEC -> BarcodeFormat.AZTEC
        io.gallero.sdk.barcode.entity.BarcodeFormat.CODABAR -> BarcodeFormat.CODABAR
        io.gallero.sdk.barcode.entity.BarcodeFormat.CODE_39 -> BarcodeFormat.CODE_39
        io.gallero.sdk.barcode.entity.BarcodeFormat.CODE_93 -> BarcodeFormat.CODE_93
        io.gallero.sdk.barcode.entity.BarcodeFormat.CODE_128 -> BarcodeFormat.CODE_128
        io.gallero.sdk.barcode.entity.BarcodeFormat.DATA_MATRIX -> BarcodeFormat.DATA_MATRIX
        io.gallero.sdk.barcode.entity.BarcodeFormat.EAN_8 -> BarcodeFormat.EAN_8
        io.gallero.sdk.barcode.entity.BarcodeFormat.EAN_13 -> BarcodeFormat.EAN_13
        io.gallero.sdk.barcode.entity.BarcodeFormat.ITF -> BarcodeFormat.ITF
        io.gallero.sdk.barcode.entity.BarcodeFormat.PDF_417 -> BarcodeFormat.PDF_417
        io.gallero.sdk.barcode.entity.BarcodeFormat.QR_CODE -> BarcodeFormat.QR_CODE
        io.gallero.sdk.barcode.entity.BarcodeFormat.MICRO_QR_CODE -> BarcodeFormat.MICRO_QR_CODE
        io.gallero.sdk.barcode.entity.BarcodeFormat.DATABAR -> BarcodeFormat.DATABAR
        io.gallero.sdk.barcode.entity.BarcodeFormat.DATABAR_EXPANDED -> BarcodeFormat.DATABAR_EXPANDED
        io.gallero.sdk.barcode.entity.BarcodeFormat.UPC_A -> BarcodeFormat.UPC_A
        io.gallero.sdk.barcode.entity.BarcodeFormat.UPC_E -> BarcodeFormat.UPC_E

        io.gallero.sdk.barcode.entity.BarcodeFormat.MSI_PLESSEY -> BarcodeFormat.MSI_PLESSEY
        io.gallero.sdk.barcode.entity.BarcodeFormat.CODE_25 -> BarcodeFormat.CODE_25
        io.gallero.sdk.barcode.entity.BarcodeFormat.IATA_2_OF_5 -> BarcodeFormat.IATA_2_OF_5
        io.gallero.sdk.barcode.entity.BarcodeFormat.INDUSTRIAL_2_OF_5 -> BarcodeFormat.INDUSTRIAL_2_OF_5
        io.gallero.sdk.barcode.entity.BarcodeFormat.USPS_INTELLIGENT_MAIL -> BarcodeFormat.USPS_INTELLIGENT_MAIL
        io.gallero.sdk.barcode.entity.BarcodeFormat.ROYAL_MAIL -> BarcodeFormat.ROYAL_MAIL
        io.gallero.sdk.barcode.entity.BarcodeFormat.JAPAN_POST -> BarcodeFormat.JAPAN_POST
        io.gallero.sdk.barcode.entity.BarcodeFormat.ROYAL_TNT_POST -> BarcodeFormat.ROYAL_TNT_POST
        io.gallero.sdk.barcode.entity.BarcodeFormat.AUSTRALIA_POST -> BarcodeFormat.AUSTRALIA_POST
        io.gallero.sdk.barcode.entity.BarcodeFormat.DATABAR_LIMITED -> BarcodeFormat.DATABAR_LIMITED
        io.gallero.sdk.barcode.entity.BarcodeFormat.MICRO_PDF_417 -> BarcodeFormat.MICRO_PDF_417
        io.gallero.sdk.barcode.entity.BarcodeFormat.GS1_COMPOSITE -> BarcodeFormat.GS1_COMPOSITE

        io.gallero.sdk.barcode.entity.BarcodeFormat.MAXI_CODE -> BarcodeFormat.MAXI_CODE
        io.gallero.sdk.barcode.entity.BarcodeFormat.RMQR_CODE -> BarcodeFormat.RMQR_CODE
        io.gallero.sdk.barcode.entity.BarcodeFormat.CODE_11 -> BarcodeFormat.CODE_11
        io.gallero.sdk.barcode.entity.BarcodeFormat.CODE_32 -> BarcodeFormat.CODE_32
    }
}

/**
 * Used when building scanner settings from ui_v2 input. The branches are ordered differently from
 * toV2, for example CODE_25 comes early here. That order does not matter for an exhaustive when,
 * so compare the two mappers by name, not by position.
 */
internal fun BarcodeFormat.toSdk(): io.gallero.sdk.barcode.entity.BarcodeFormat {
    return when (this) {
        BarcodeFormat.AZTEC -> io.gallero.sdk.barcode.entity.BarcodeFormat.AZTEC
        BarcodeFormat.CODABAR -> io.gallero.sdk.barcode.entity.BarcodeFormat.CODABAR
        BarcodeFormat.CODE_25 -> io.gallero.sdk.barcode.entity.BarcodeFormat.CODE_25
        BarcodeFormat.CODE_39 -> io.gallero.sdk.barcode.entity.BarcodeFormat.CODE_39
        BarcodeFormat.CODE_93 -> io.gallero.sdk.barcode.entity.BarcodeFormat.CODE_93
        BarcodeFormat.CODE_128 -> io.gallero.sdk.barcode.entity.BarcodeFormat.CODE_128
        BarcodeFormat.DATA_MATRIX -> io.gallero.sdk.barcode.entity.BarcodeFormat.DATA_MATRIX
        BarcodeFormat.EAN_8 -> io.gallero.sdk.barcode.entity.BarcodeFormat.EAN_8
        BarcodeFormat.EAN_13 -> io.gallero.sdk.barcode.entity.BarcodeFormat.EAN_13
        BarcodeFormat.ITF -> io.gallero.sdk.barcode.entity.BarcodeFormat.ITF
        BarcodeFormat.PDF_417 -> io.gallero.sdk.barcode.entity.BarcodeFormat.PDF_417
        BarcodeFormat.QR_CODE -> io.gallero.sdk.barcode.entity.BarcodeFormat.QR_CODE
        BarcodeFormat.MICRO_QR_CODE -> io.gallero.sdk.barcode.entity.BarcodeFormat.MICRO_QR_CODE
        BarcodeFormat.DATABAR -> io.gallero.sdk.barcode.entity.BarcodeFormat.DATABAR
        BarcodeFormat.DATABAR_EXPANDED -> io.gallero.sdk.barcode.entity.BarcodeFormat.DATABAR_EXPANDED
        BarcodeFormat.UPC_A -> io.gallero.sdk.barcode.entity.BarcodeFormat.UPC_A
        BarcodeFormat.UPC_E -> io.gallero.sdk.barcode.entity.BarcodeFormat.UPC_E

        BarcodeFormat.MSI_PLESSEY -> io.gallero.sdk.barcode.entity.BarcodeFormat.MSI_PLESSEY
        BarcodeFormat.IATA_2_OF_5 -> io.gallero.sdk.barcode.entity.BarcodeFormat.IATA_2_OF_5
        BarcodeFormat.INDUSTRIAL_2_OF_5 -> io.gallero.sdk.barcode.entity.BarcodeFormat.INDUSTRIAL_2_OF_5
        BarcodeFormat.USPS_INTELLIGENT_MAIL -> io.gallero.sdk.barcode.entity.BarcodeFormat.USPS_INTELLIGENT_MAIL
        BarcodeFormat.ROYAL_MAIL -> io.gallero.sdk.barcode.entity.BarcodeFormat.ROYAL_MAIL
        BarcodeFormat.JAPAN_POST -> io.gallero.sdk.barcode.entity.BarcodeFormat.JAPAN_POST
        BarcodeFormat.ROYAL_TNT_POST -> io.gallero.sdk.barcode.entity.BarcodeFormat.ROYAL_TNT_POST
        BarcodeFormat.AUSTRALIA_POST -> io.gallero.sdk.barcode.entity.BarcodeFormat.AUSTRALIA_POST
        BarcodeFormat.DATABAR_LIMITED -> io.gallero.sdk.barcode.entity.BarcodeFormat.DATABAR_LIMITED
        BarcodeFormat.MICRO_PDF_417 -> io.gallero.sdk.barcode.entity.BarcodeFormat.MICRO_PDF_417
        BarcodeFormat.GS1_COMPOSITE -> io.gallero.sdk.barcode.entity.BarcodeFormat.GS1_COMPOSITE
        BarcodeFormat.MAXI_CODE -> io.gallero.sdk.barcode.entity.BarcodeFormat.MAXI_CODE
        BarcodeFormat.RMQR_CODE -> io.gallero.sdk.barcode.entity.BarcodeFormat.RMQR_CODE
        BarcodeFormat.CODE_11 -> io.gallero.sdk.barcode.entity.BarcodeFormat.CODE_11
        BarcodeFormat.CODE_32 -> io.gallero.sdk.barcode.entity.BarcodeFormat.CODE_32
    }
}

/**
 * Sixteen ui_v2 formats that are left out of COMMON_CODES but stay in ALL_CODES. Of the 32
 * constants, this leaves 16 common ones; MICRO_QR_CODE, for example, remains common while
 * MICRO_PDF_417 does not. A constant newly added to the enum becomes common by default unless it
 * is also listed here.
 */
private val excludedFromCommonCodes = listOf(
    BarcodeFormat.MSI_PLESSEY,
    BarcodeFormat.IATA_2_OF_5,
    BarcodeFormat.INDUSTRIAL_2_OF_5,
    BarcodeFormat.CODE_25,
    BarcodeFormat.USPS_INTELLIGENT_MAIL,
    BarcodeFormat.ROYAL_MAIL,
    BarcodeFormat.JAPAN_POST,
    BarcodeFormat.ROYAL_TNT_POST,
    BarcodeFormat.AUSTRALIA_POST,
    BarcodeFormat.DATABAR_LIMITED,
    BarcodeFormat.MICRO_PDF_417,
    BarcodeFormat.GS1_COMPOSITE,
    BarcodeFormat.MAXI_CODE,
    BarcodeFormat.RMQR_CODE,
    BarcodeFormat.CODE_11,
    BarcodeFormat.CODE_32
)

/**
 * values() returns the constants in declaration order, so both ALL_CODES and the filtered
 * COMMON_CODES keep that order. The list is built once, when the file's top-level properties are
 * initialized.
 */
private val barcodeFormatAllCodes = BarcodeFormat.values().toList()


/**
 * Checks each of the 32 formats against the 16-element exclusion list with a linear scan. This
 * runs only once, at initialization, and keeps the declaration order.
 */
private val barcodeFormatCommonCodes = barcodeFormatAllCodes.filter { !excludedFromCommonCodes.contains(it) }

/**
 * Declared as an extension on the companion so callers can write BarcodeFormat.COMMON_CODES. Each
 * read returns the same precomputed list; nothing is filtered again.
 */
internal val BarcodeFormat.Companion.COMMON_CODES: List<BarcodeFormat>
    get() = barcodeFormatCommonCodes

/**
 * Contains every constant, including those excluded from COMMON_CODES.
 */
internal val BarcodeFormat.Companion.ALL_CODES: List<BarcodeFormat>
    get() = barcodeFormatAllCodes

/**
 * Maps one ui_v2 checksum choice to the SDK's camel-case constant, so MOD_11_IBM becomes Mod11IBM
 * and NONE becomes None. The recognizer mapping below puts the result into a single-element
 * EnumSet.
 */
internal fun io.gallero.sdk.ui_v2.barcode.configuration.MSIPlesseyChecksumAlgorithm.toSdk(): MSIPlesseyChecksumAlgorithm =
    when(this) {
        io.gallero.sdk.ui_v2.barcode.configuration.MSIPlesseyChecksumAlgorithm.NONE -> MSIPlesseyChecksumAlgorithm.None
        io.gallero.sdk.ui_v2.barcode.configuration.MSIPlesseyChecksumAlgorithm.MOD_10 -> MSIPlesseyChecksumAlgorithm.Mod10
        io.gallero.sdk.ui_v2.barcode.configuration.MSIPlesseyChecksumAlgorithm.MOD_1010 -> MSIPlesseyChecksumAlgorithm.Mod1010
        io.gallero.sdk.ui_v2.barcode.configuration.MSIPlesseyChecksumAlgorithm.MOD_11_IBM -> MSIPlesseyChecksumAlgorithm.Mod11IBM
        io.gallero.sdk.ui_v2.barcode.configuration.MSIPlesseyChecksumAlgorithm.MOD_11_NCR -> MSIPlesseyChecksumAlgorithm.Mod11NCR
        io.gallero.sdk.ui_v2.barcode.configuration.MSIPlesseyChecksumAlgorithm.MOD_1110_IBM -> MSIPlesseyChecksumAlgorithm.Mod1110IBM
        io.gallero.sdk.ui_v2.barcode.configuration.MSIPlesseyChecksumAlgorithm.MOD_1110_NCR -> MSIPlesseyChecksumAlgorithm.Mod1110NCR
    }

/**
 * Reads the fields of the ui_v2 recognizer configuration and returns a new BarcodeScannerConfig.
 * engineMode is set to NextGen no matter what the input holds.
 */
internal fun BarcodeRecognizerConfiguration.toSdk(): BarcodeScannerConfig {
    // An empty selection falls back to the SDK's common codes
    val barcodeFormats = if (barcodeFormats.isEmpty()) {
        io.gallero.sdk.barcode.entity.BarcodeFormat.COMMON_CODES
    } else {
        barcodeFormats.map { it.toSdk() }
    }
    // An empty acceptedDocumentFormats has no fallback and maps to an empty list. Only one MSI
    // Plessey algorithm can be chosen in ui_v2, so the EnumSet always holds exactly one element.
    // The other additional settings are copied field by field, and gs1Handling and
    // australiaPostCustomerFormat go through the mappers below.
    return BarcodeScannerConfig(
        barcodeFormats = barcodeFormats,
        engineMode = EngineMode.NextGen,
        barcodeDocumentFormats = acceptedDocumentFormats.map { it.toSdk() },
        additionalConfig = BarcodeScannerAdditionalConfig(
            minimumTextLength = minimumTextLength,
            maximumTextLength = maximumTextLength,
            minimum1DBarcodesQuietZone = minimum1DBarcodesQuietZone,
            gs1Handling = gs1Handling.toSdk(),
            msiPlesseyChecksumAlgorithms = EnumSet.of(msiPlesseyChecksumAlgorithm.toSdk()),
            stripCheckDigits = stripCheckDigits,
            lowPowerMode = lowPowerMode,
            useIATA2OF5Checksum = useIATA2OF5Checksum,
            useCode11Checksum = useCode11Checksum,
            australiaPostCustomerFormat = australiaPostCustomerFormat.toSdk(),
        )
    )
}

/**
 * The six GS1 handling modes have identical names on both sides, so this is a rename from the
 * ui_v2 package to the SDK package. The recognizer mapping above calls it for gs1Handling.
 */
internal fun io.gallero.sdk.ui_v2.barcode.configuration.Gs1Handling.toSdk() =
    when(this) {
        io.gallero.sdk.ui_v2.barcode.configuration.Gs1Handling.NONE -> Gs1Handling.NONE
        io.gallero.sdk.ui_v2.barcode.configuration.Gs1Handling.PARSE -> Gs1Handling.PARSE
        io.gallero.sdk.ui_v2.barcode.configuration.Gs1Handling.VALIDATE_STRUCTURE -> Gs1Handling.VALIDATE_STRUCTURE
        io.gallero.sdk.ui_v2.barcode.configuration.Gs1Handling.DECODE_STRUCTURE -> Gs1Handling.DECODE_STRUCTURE
        io.gallero.sdk.ui_v2.barcode.configuration.Gs1Handling.VALIDATE_FULL -> Gs1Handling.VALIDATE_FULL
        io.gallero.sdk.ui_v2.barcode.configuration.Gs1Handling.DECODE_FULL -> Gs1Handling.DECODE_FULL
    }

/**
 * Maps the two Australia Post customer formats by name; it feeds australiaPostCustomerFormat in
 * the recognizer mapping above.
 */
internal fun io.gallero.sdk.ui_v2.barcode.configuration.AustraliaPostCustomerFormat.toSdk() =
    when(this) {
        io.gallero.sdk.ui_v2.barcode.configuration.AustraliaPostCustomerFormat.ALPHA_NUMERIC -> AustraliaPostCustomerFormat.ALPHA_NUMERIC
        io.gallero.sdk.ui_v2.barcode.configuration.AustraliaPostCustomerFormat.NUMERIC -> AustraliaPostCustomerFormat.NUMERIC
    }
