// Stand-in for the entry points of the outside barcode SDK io.gallero
// (io.gallero.sdk.barcode_scanner), which no registry serves: only the members the app calls. The
// licence check stays in force: this stand-in has no key and refuses every licence, tells the
// licence-error handler so on initialize(), and reports the refusal in licenseInfo.
package io.gallero.sdk.barcode_scanner

import android.app.Application
import android.content.Context
import io.gallero.sap.SdkFeature
import io.gallero.sap.Status
import io.gallero.sdk.barcode.GalleroBarcodeDetector
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.util.log.LoggerProvider
import java.util.Date

class LicenseInfo(
    val status: Status,
    val licenseStatusMessage: String?,
    val expirationDate: Date?,
) {
    val isValid: Boolean get() = status == Status.StatusOkay
}

private const val REFUSED = "The license is not valid."

class GalleroBarcodeScannerSDKInitializer {
    private var logging = false
    private var licenseKey: String? = null
    private var errorHandler: ((Status, SdkFeature, String?) -> Unit)? = null
    private var pdfImagesExtractorType: PdfImagesExtractor.Type? = null

    fun withLogging(enabled: Boolean) = apply { logging = enabled }

    fun license(application: Application, licenseKey: String) = apply { this.licenseKey = licenseKey }

    fun licenceErrorHandler(handler: (status: Status, feature: SdkFeature, statusMessage: String?) -> Unit) =
        apply { errorHandler = handler }

    fun pdfImagesExtractorType(type: PdfImagesExtractor.Type) = apply { pdfImagesExtractorType = type }

    /** Checks the licence, which never passes here, and reports the refusal. */
    fun initialize(application: Application) {
        if (logging) LoggerProvider.logger.d("GalleroSDK", "initialize: licence refused")
        errorHandler?.invoke(Status.StatusInvalid, SdkFeature.NoSdkFeature, REFUSED)
    }
}

class GalleroBarcodeScannerSDK(val context: Context) {
    val licenseInfo: LicenseInfo get() = LicenseInfo(Status.StatusInvalid, REFUSED, null)

    fun createBarcodeDetector() = GalleroBarcodeDetector()
}
