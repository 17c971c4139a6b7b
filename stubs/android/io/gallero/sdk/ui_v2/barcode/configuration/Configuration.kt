// Stand-in for the scanner configuration of the outside barcode SDK io.gallero (Compose UI module,
// package io.gallero.sdk.ui_v2.barcode.configuration), which no registry serves: only the members
// the SDK slices in src/main/java call.
package io.gallero.sdk.ui_v2.barcode.configuration

import androidx.compose.ui.graphics.Color
import io.gallero.sdk.ui_v2.common.ActionBarConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BadgeStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.CameraConfiguration
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.Palette
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.common.TopBarConfiguration
import io.gallero.sdk.ui_v2.common.UserGuidanceConfiguration
import io.gallero.sdk.ui_v2.common.ViewFinderConfiguration

enum class BarcodeFormat {
    AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, PDF_417, QR_CODE,
    MICRO_QR_CODE, DATABAR, DATABAR_EXPANDED, UPC_A, UPC_E, MSI_PLESSEY, CODE_25, IATA_2_OF_5,
    INDUSTRIAL_2_OF_5, USPS_INTELLIGENT_MAIL, ROYAL_MAIL, JAPAN_POST, ROYAL_TNT_POST, AUSTRALIA_POST,
    DATABAR_LIMITED, MICRO_PDF_417, GS1_COMPOSITE, MAXI_CODE, RMQR_CODE, CODE_11, CODE_32;

    companion object
}

enum class BarcodeDocumentFormat {
    AAMVA, BOARDING_PASS, DE_MEDICAL_PLAN, MEDICAL_CERTIFICATE, ID_CARD_PDF_417, SEPA, SWISS_QR, GS1, VCARD
}

enum class MSIPlesseyChecksumAlgorithm { NONE, MOD_10, MOD_1010, MOD_11_IBM, MOD_11_NCR, MOD_1110_IBM, MOD_1110_NCR }

enum class Gs1Handling { NONE, PARSE, VALIDATE_STRUCTURE, DECODE_STRUCTURE, VALIDATE_FULL, DECODE_FULL }

enum class AustraliaPostCustomerFormat { ALPHA_NUMERIC, NUMERIC }

/** A scanned barcode as the UI shows it, with how often it was scanned. */
class BarcodeItem(
    val type: BarcodeFormat,
    val count: Int,
    val text: String,
    val textWithExtension: String,
    val rawBytes: ByteArray,
    val parsedDocument: io.gallero.sdk.barcode.entity.BarcodeFormattedResult?,
)

class BarcodeRecognizerConfiguration(
    var barcodeFormats: List<BarcodeFormat> = emptyList(),
    var acceptedDocumentFormats: List<BarcodeDocumentFormat> = emptyList(),
    var minimumTextLength: Int = 0,
    var maximumTextLength: Int = 0,
    var minimum1DBarcodesQuietZone: Int = 10,
    var gs1Handling: Gs1Handling = Gs1Handling.PARSE,
    var msiPlesseyChecksumAlgorithm: MSIPlesseyChecksumAlgorithm = MSIPlesseyChecksumAlgorithm.MOD_10,
    var stripCheckDigits: Boolean = false,
    var lowPowerMode: Boolean = false,
    var useIATA2OF5Checksum: Boolean = true,
    var useCode11Checksum: Boolean = true,
    var australiaPostCustomerFormat: AustraliaPostCustomerFormat = AustraliaPostCustomerFormat.ALPHA_NUMERIC,
)

/** Settings handed to the scanner from native (non-JSON) code. */
class BarcodeNativeConfiguration

enum class SheetMode { BUTTON }

enum class BarcodeItemInfoPosition { STACKED }

class BarcodeItemConfiguration(
    var imageVisible: Boolean = true,
    var titleSelected: StyledText = StyledText(),
    var subtitleSelected: StyledText = StyledText(),
    var titleDeselected: StyledText = StyledText(),
    var subtitleDeselected: StyledText = StyledText(),
    var backgroundSelected: BackgroundStyle = BackgroundStyle(GalleroColor(Color.White), cornerRadius = 10.0),
    var backgroundDeselected: BackgroundStyle = BackgroundStyle(GalleroColor(Color.White), cornerRadius = 10.0),
)

class ArOverlayGeneralConfiguration(
    var visible: Boolean = false,
    var barcodeItemConfiguration: BarcodeItemConfiguration = BarcodeItemConfiguration(),
)

class FindAndPickBadgeConfiguration(
    var rejected: BadgeStyle = BadgeStyle(),
    var completed: BadgeStyle = BadgeStyle(),
    var partiallyScanned: BadgeStyle = BadgeStyle(),
)

class ArOverlayFindAndPickConfiguration(
    var visible: Boolean = false,
    var badge: FindAndPickBadgeConfiguration = FindAndPickBadgeConfiguration(),
)

class Sheet(var mode: SheetMode = SheetMode.BUTTON, var listButton: ButtonConfiguration = ButtonConfiguration())

class SheetContent(var sheetColor: GalleroColor = GalleroColor(Color.White))

sealed class BarcodeUseCase

class SingleScanningMode(var arOverlay: ArOverlayGeneralConfiguration = ArOverlayGeneralConfiguration()) : BarcodeUseCase()

class MultipleScanningMode(
    var arOverlay: ArOverlayGeneralConfiguration = ArOverlayGeneralConfiguration(),
    var sheet: Sheet = Sheet(),
    var sheetContent: SheetContent = SheetContent(),
) : BarcodeUseCase()

class FindAndPickScanningMode(
    var arOverlay: ArOverlayFindAndPickConfiguration = ArOverlayFindAndPickConfiguration(),
    var sheet: Sheet = Sheet(),
    var sheetContent: SheetContent = SheetContent(),
) : BarcodeUseCase()

class BarcodeScannerConfiguration(
    var useCase: BarcodeUseCase = SingleScanningMode(),
    var recognizerConfiguration: BarcodeRecognizerConfiguration = BarcodeRecognizerConfiguration(),
    var cameraConfiguration: CameraConfiguration = CameraConfiguration(),
    var viewFinder: ViewFinderConfiguration = ViewFinderConfiguration(),
    var userGuidance: UserGuidanceConfiguration = UserGuidanceConfiguration(),
    var topBar: TopBarConfiguration = TopBarConfiguration(),
    var actionBar: ActionBarConfiguration = ActionBarConfiguration(),
    var backgroundColor: GalleroColor = GalleroColor(Color.Black),
    var palette: Palette = Palette(),
    var cameraPermission: CameraPermissionScreen = CameraPermissionScreen(),
)
