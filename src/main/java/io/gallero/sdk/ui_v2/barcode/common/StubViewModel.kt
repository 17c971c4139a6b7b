/*
 * Builds a barcode view model from a scanner configuration alone: the base class gets that
 * configuration's camera settings, a new default native configuration, Dispatchers.Default and a
 * fixed true flag.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.barcode.BarcodeDetectorFrameHandler
import io.gallero.sdk.barcode.entity.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerConfiguration
import io.gallero.sdk.util.snap.StubSoundController
import kotlinx.coroutines.Dispatchers

/**
 * Stub implementation of [BaseBarcodeViewModel] without a frame handler and with a silent sound controller.
 */
internal class StubViewModel(override val configuration: BarcodeScannerConfiguration) : BaseBarcodeViewModel(
    configuration.cameraConfiguration,
    BarcodeNativeConfiguration(),
    Dispatchers.Default,
    true,
    StubSoundController()
) {

    override val frameHandler: BarcodeDetectorFrameHandler
        get() = throw NotImplementedError()

    /**
     * Taps on AR barcode items are accepted and dropped; nothing is forwarded or recorded.
     */
    override fun onArBarcodeItemClick(barcodeItem: BarcodeItem) {}
}
