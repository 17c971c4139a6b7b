// Stand-in for the Dagger component of the outside barcode SDK io.gallero, which no registry serves:
// the accessors DaggerBarcodeSDKUIComponent calls.
package io.gallero.sdk.barcode_scanner.di

import android.app.Application
import android.content.Context
import io.gallero.sdk.barcode.GalleroBarcodeDetector
import io.gallero.sdk.persistence.BarcodeFileStorage
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor
import io.gallero.sdk.ui.camera.CameraUiSettings

interface GalleroBarcodeScannerSDKComponent {
    fun barcodeDetector(): GalleroBarcodeDetector
    fun provideBarcodeFileStorage(): BarcodeFileStorage
    fun provideFileIOProcessor(): FileIOProcessor
    fun provideImageFileIOProcessor(): ImageFileIOProcessor
    fun provideCameraUiSettings(): CameraUiSettings
    fun provideContext(): Context
    fun provideApplication(): Application
}
