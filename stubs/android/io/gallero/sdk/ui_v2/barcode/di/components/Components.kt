// Stand-in for the Dagger component interfaces of the outside barcode SDK io.gallero (Compose UI
// module), which no registry serves: the members the checked-in generated Dagger* classes implement.
package io.gallero.sdk.ui_v2.barcode.di.components

import android.app.Application
import android.content.Context
import io.gallero.sdk.barcode.GalleroBarcodeDetector
import io.gallero.sdk.persistence.BarcodeFileStorage
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor
import io.gallero.sdk.ui.camera.CameraUiSettings
import io.gallero.sdk.ui_v2.common.viewmodel.ViewModelInjector

interface BarcodeCameraComponent {
    fun inject(injector: ViewModelInjector)
}

interface BarcodeSDKUIComponent {
    fun barcodeDetector(): GalleroBarcodeDetector
    fun barcodeFileStorage(): BarcodeFileStorage
    fun fileIOProcessor(): FileIOProcessor
    fun imageFileIOProcessor(): ImageFileIOProcessor
    fun cameraUiSettings(): CameraUiSettings
    fun provideContext(): Context
    fun provideApplication(): Application
}
