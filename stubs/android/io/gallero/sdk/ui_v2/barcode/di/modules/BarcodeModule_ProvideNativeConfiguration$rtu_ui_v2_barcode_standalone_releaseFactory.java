// Stand-in for a Dagger factory of the outside barcode SDK io.gallero (Compose UI module), which no registry
// serves: what the checked-in DaggerBarcodeCameraComponent calls.
package io.gallero.sdk.ui_v2.barcode.di.modules;

import dagger.internal.Factory;

public final class BarcodeModule_ProvideNativeConfiguration$rtu_ui_v2_barcode_standalone_releaseFactory implements Factory<io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration> {
    private final BarcodeModule module;

    private BarcodeModule_ProvideNativeConfiguration$rtu_ui_v2_barcode_standalone_releaseFactory(BarcodeModule module) {
        this.module = module;
    }

    @Override
    public io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration get() {
        return module.provideNativeConfiguration();
    }

    public static BarcodeModule_ProvideNativeConfiguration$rtu_ui_v2_barcode_standalone_releaseFactory create(BarcodeModule module) {
        return new BarcodeModule_ProvideNativeConfiguration$rtu_ui_v2_barcode_standalone_releaseFactory(module);
    }
}
