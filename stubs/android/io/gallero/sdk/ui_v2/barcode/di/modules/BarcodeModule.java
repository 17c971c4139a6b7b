// Stand-in for the Dagger module of the scanner screen of the outside barcode SDK io.gallero (Compose UI module), which no registry
// serves: what the checked-in DaggerBarcodeCameraComponent calls.
package io.gallero.sdk.ui_v2.barcode.di.modules;

import android.content.Context;
import androidx.lifecycle.ViewModel;
import io.gallero.sdk.barcode.GalleroBarcodeDetector;
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.common.MultipleScanningUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.common.SingleScanningUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerConfiguration;
import io.gallero.sdk.ui_v2.common.coroutines.IDispatchersProvider;
import io.gallero.sdk.util.snap.SoundControllerImpl;

public final class BarcodeModule {
    private final BarcodeScannerConfiguration configuration;
    private final BarcodeNativeConfiguration nativeConfiguration;

    public BarcodeModule(BarcodeScannerConfiguration configuration, BarcodeNativeConfiguration nativeConfiguration) {
        this.configuration = configuration;
        this.nativeConfiguration = nativeConfiguration;
    }

    public BarcodeScannerConfiguration provideBarcodeScannerConfiguration() {
        return configuration;
    }

    public BarcodeNativeConfiguration provideNativeConfiguration() {
        return nativeConfiguration;
    }

    public ViewModel provideSingleScanningUseCaseViewModel(BarcodeScannerConfiguration configuration,
            BarcodeNativeConfiguration nativeConfiguration, GalleroBarcodeDetector detector,
            IDispatchersProvider dispatchers, Context context) {
        return new SingleScanningUseCaseViewModel(configuration, nativeConfiguration, detector, dispatchers,
                new SoundControllerImpl(context));
    }

    public ViewModel provideMultipleScanningUseCaseViewModel(BarcodeScannerConfiguration configuration,
            BarcodeNativeConfiguration nativeConfiguration, GalleroBarcodeDetector detector,
            IDispatchersProvider dispatchers, Context context) {
        return new MultipleScanningUseCaseViewModel(configuration, nativeConfiguration, detector, dispatchers,
                new SoundControllerImpl(context));
    }

    public ViewModel provideFindAndPickUseCaseViewModel(BarcodeScannerConfiguration configuration,
            BarcodeNativeConfiguration nativeConfiguration, GalleroBarcodeDetector detector,
            IDispatchersProvider dispatchers, Context context) {
        return new FindAndPickUseCaseViewModel(configuration, nativeConfiguration, detector, dispatchers,
                new SoundControllerImpl(context));
    }
}
