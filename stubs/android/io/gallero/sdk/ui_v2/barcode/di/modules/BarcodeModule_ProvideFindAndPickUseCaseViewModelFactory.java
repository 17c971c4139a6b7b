// Stand-in for a Dagger factory of the outside barcode SDK io.gallero (Compose UI module), which no registry
// serves: what the checked-in DaggerBarcodeCameraComponent calls.
package io.gallero.sdk.ui_v2.barcode.di.modules;

import android.content.Context;
import androidx.lifecycle.ViewModel;
import dagger.internal.Factory;
import dagger.internal.Provider;
import io.gallero.sdk.barcode.GalleroBarcodeDetector;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerConfiguration;
import io.gallero.sdk.ui_v2.common.coroutines.IDispatchersProvider;

public final class BarcodeModule_ProvideFindAndPickUseCaseViewModelFactory implements Factory<ViewModel> {
    private final BarcodeModule module;
    private final Provider<BarcodeScannerConfiguration> configuration;
    private final Provider<BarcodeNativeConfiguration> nativeConfiguration;
    private final Provider<GalleroBarcodeDetector> detector;
    private final Provider<IDispatchersProvider> dispatchers;
    private final Provider<Context> context;

    private BarcodeModule_ProvideFindAndPickUseCaseViewModelFactory(BarcodeModule module, Provider<BarcodeScannerConfiguration> configuration,
            Provider<BarcodeNativeConfiguration> nativeConfiguration, Provider<GalleroBarcodeDetector> detector,
            Provider<IDispatchersProvider> dispatchers, Provider<Context> context) {
        this.module = module;
        this.configuration = configuration;
        this.nativeConfiguration = nativeConfiguration;
        this.detector = detector;
        this.dispatchers = dispatchers;
        this.context = context;
    }

    @Override
    public ViewModel get() {
        // In this stub, get returns whatever the module method gives, null included. A factory
        // generated by Dagger for a provides method not marked nullable passes the result through
        // Preconditions.checkNotNullFromProvides, which throws on null.
        return module.provideFindAndPickUseCaseViewModel(configuration.get(), nativeConfiguration.get(), detector.get(), dispatchers.get(), context.get());
    }

    public static BarcodeModule_ProvideFindAndPickUseCaseViewModelFactory create(BarcodeModule module, Provider<BarcodeScannerConfiguration> configuration,
            Provider<BarcodeNativeConfiguration> nativeConfiguration, Provider<GalleroBarcodeDetector> detector,
            Provider<IDispatchersProvider> dispatchers, Provider<Context> context) {
        return new BarcodeModule_ProvideFindAndPickUseCaseViewModelFactory(module, configuration, nativeConfiguration, detector, dispatchers, context);
    }
}
