/*
 * Sets up the Gallero barcode scanner SDK once and hands out its single instance.
 * initializeAndGetSdk runs galleroInitialization on first use, which fetches the license key,
 * initializes the SDK and then sets the shared galleroSdk and isInitialized fields that getSdk and
 * later calls rely on.
 */
package ai.beans.isp.utils

import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import io.gallero.sap.SdkFeature
import io.gallero.sdk.barcode_scanner.GalleroBarcodeScannerSDK
import io.gallero.sdk.barcode_scanner.GalleroBarcodeScannerSDKInitializer
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.util.log.LoggerProvider

object GalleRoSdkUtils {

    private var loggerTag: String = "SCAN_BOT_SDK_Utils"

    /**
     * Becomes true only after galleroSdk is assigned, so a set flag means an instance exists.
     */
    private var isInitialized = false

    // fun initialization, gallero sdk initialize
    private fun galleroInitialization(fragmentActivity: FragmentActivity){
        if (isInitialized) {
            LoggerProvider.logger.d(loggerTag, "SDK already initialized.")
            return
        }

        // Fetch Gallero License Key from RouteStopsViewModel.
        val galleroLicenseKey = ViewModelProvider(
            /* owner = */ fragmentActivity,
            /* factory = */ ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)
        ).get(RouteStopsViewModel::class.java).galleRoAndroidKey ?: ""

        // Logs only whether a key is present, never the key itself; a null key has already become
        // an empty string here.
        LoggerProvider.logger.d(loggerTag, "+++> Gallero License Key:  " + if (galleroLicenseKey.isEmpty()) "missing" else "set")

        // initialize() runs before the SDK object is built below; license errors reach only the
        // handler, which just logs them.
        GalleroBarcodeScannerSDKInitializer()
            .withLogging(true)
            .license(fragmentActivity.application, galleroLicenseKey)
            .licenceErrorHandler { status, feature, statusMessage ->
                LoggerProvider.logger.d(loggerTag, "+++> License status: " + status.name + ". Status message: " + statusMessage)
                if (feature != SdkFeature.NoSdkFeature) {
                    LoggerProvider.logger.d(loggerTag, "+++> Feature not available: " + feature.name)
                }
            }
            .pdfImagesExtractorType(PdfImagesExtractor.Type.PDFIUM)
            .initialize(fragmentActivity.application)

        galleroSdk = GalleroBarcodeScannerSDK(fragmentActivity.application)
        // Set last, so an exception earlier in this method leaves the flag false and the next call
        // tries again.
        isInitialized = true
        // Logged once, right after creation, for the license passed to the initializer above.
        val licenseInfo = galleroSdk!!.licenseInfo
        LoggerProvider.logger.d(loggerTag, "License status: " + licenseInfo.status)
        LoggerProvider.logger.d(loggerTag, "License isValid: " + licenseInfo.isValid)
        LoggerProvider.logger.d(loggerTag, "License expirationDate: " + licenseInfo.expirationDate)
    }

    // Backing property to hold the SDK instance
    private var galleroSdk: GalleroBarcodeScannerSDK? = null

    // Function to get the SDK instance or throw an exception if not initialized
    private fun getSdk(): GalleroBarcodeScannerSDK {
        return galleroSdk ?: throw IllegalStateException("SCAN_BOT_SDK not initialized. Call galleroInitialization() first.")
    }

    // Utility to initialize and retrieve the SDK
    fun initializeAndGetSdk(application: FragmentActivity): GalleroBarcodeScannerSDK {
        // The activity is used only on the first call, to reach RouteStopsViewModel and the
        // application.
        if (!isInitialized) {
            galleroInitialization(application)
        }
        return getSdk()
    }
}
