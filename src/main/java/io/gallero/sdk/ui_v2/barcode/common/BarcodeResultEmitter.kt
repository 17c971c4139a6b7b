/*
 * Unwraps a successful barcode frame result and suspends until its value is emitted into the given
 * shared flow.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.camera.FrameHandlerResult

import kotlinx.coroutines.flow.MutableSharedFlow

internal suspend fun emitBarcodeResult(
    barcodesFlow: MutableSharedFlow<BarcodeScanningResult>,
    result: FrameHandlerResult<BarcodeScanningResult, SdkLicenseError>,
) {
    // Callers must pass only Success results, because any other variant fails this cast.
    barcodesFlow.emit(
        value = (result as FrameHandlerResult.Success).value,
    )
}
