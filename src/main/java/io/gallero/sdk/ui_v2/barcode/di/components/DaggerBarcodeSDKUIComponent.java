/*
 * Exposes the services of a GalleroBarcodeScannerSDKComponent through the BarcodeSDKUIComponent
 * interface, which the camera component depends on. The Builder requires that parent component.
 * Each accessor forwards to the matching parent method on every call and adds only a null check,
 * so nothing is cached here.
 */
package io.gallero.sdk.ui_v2.barcode.di.components;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;

import io.gallero.sdk.barcode.GalleroBarcodeDetector;
import io.gallero.sdk.barcode_scanner.di.GalleroBarcodeScannerSDKComponent;
import io.gallero.sdk.persistence.BarcodeFileStorage;
import io.gallero.sdk.persistence.fileio.FileIOProcessor;
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor;
import io.gallero.sdk.ui.camera.CameraUiSettings;

public final class DaggerBarcodeSDKUIComponent {
  private DaggerBarcodeSDKUIComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private GalleroBarcodeScannerSDKComponent galleroBarcodeScannerSDKComponent;

    private Builder() {
    }

    /**
     * Null is rejected immediately with a NullPointerException; a second call replaces the stored
     * parent.
     */
    public Builder galleroBarcodeScannerSDKComponent(
        GalleroBarcodeScannerSDKComponent galleroBarcodeScannerSDKComponent) {
      this.galleroBarcodeScannerSDKComponent = Preconditions.checkNotNull(galleroBarcodeScannerSDKComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when the parent component was never supplied. Each build
     * creates a new wrapper around the same parent.
     */
    public BarcodeSDKUIComponent build() {
      Preconditions.checkBuilderRequirement(galleroBarcodeScannerSDKComponent, GalleroBarcodeScannerSDKComponent.class);
      return new BarcodeSDKUIComponentImpl(galleroBarcodeScannerSDKComponent);
    }
  }

  private static final class BarcodeSDKUIComponentImpl implements BarcodeSDKUIComponent {
    private final BarcodeSDKUIComponentImpl barcodeSDKUIComponentImpl = this;

    /**
     * The wrapper's only state. Every accessor reads through it, so the lifetime and scoping of
     * the returned objects are those of the parent.
     */
    private final GalleroBarcodeScannerSDKComponent galleroBarcodeScannerSDKComponent;

    private BarcodeSDKUIComponentImpl(
        GalleroBarcodeScannerSDKComponent galleroBarcodeScannerSDKComponentParam) {

      this.galleroBarcodeScannerSDKComponent = galleroBarcodeScannerSDKComponentParam;


    }

    @Override
    public GalleroBarcodeDetector barcodeDetector() {
      // checkNotNullFromComponent turns a null from the parent into a NullPointerException at this
      // call. Every accessor below follows the same rule.
      return Preconditions.checkNotNullFromComponent(galleroBarcodeScannerSDKComponent.barcodeDetector());
    }

    @Override
    public BarcodeFileStorage barcodeFileStorage() {
      return Preconditions.checkNotNullFromComponent(galleroBarcodeScannerSDKComponent.provideBarcodeFileStorage());
    }

    @Override
    public FileIOProcessor fileIOProcessor() {
      return Preconditions.checkNotNullFromComponent(galleroBarcodeScannerSDKComponent.provideFileIOProcessor());
    }

    @Override
    public ImageFileIOProcessor imageFileIOProcessor() {
      return Preconditions.checkNotNullFromComponent(galleroBarcodeScannerSDKComponent.provideImageFileIOProcessor());
    }

    @Override
    public CameraUiSettings cameraUiSettings() {
      return Preconditions.checkNotNullFromComponent(galleroBarcodeScannerSDKComponent.provideCameraUiSettings());
    }

    @Override
    public Context provideContext() {
      return Preconditions.checkNotNullFromComponent(galleroBarcodeScannerSDKComponent.provideContext());
    }

    @Override
    public Application provideApplication() {
      return Preconditions.checkNotNullFromComponent(galleroBarcodeScannerSDKComponent.provideApplication());
    }
  }
}
