// Stand-in for a Dagger factory of the outside barcode SDK io.gallero (Compose UI module), which no registry
// serves: what the checked-in DaggerBarcodeCameraComponent calls.
package io.gallero.sdk.ui_v2.barcode.di.modules;

import dagger.internal.Factory;

public final class DispatchersModule_ProvideBarcodeCameraViewModelFactory implements Factory<io.gallero.sdk.ui_v2.common.coroutines.IDispatchersProvider> {
    private final DispatchersModule module;

    private DispatchersModule_ProvideBarcodeCameraViewModelFactory(DispatchersModule module) {
        this.module = module;
    }

    @Override
    public io.gallero.sdk.ui_v2.common.coroutines.IDispatchersProvider get() {
        return module.provideBarcodeCameraViewModel();
    }

    public static DispatchersModule_ProvideBarcodeCameraViewModelFactory create(DispatchersModule module) {
        return new DispatchersModule_ProvideBarcodeCameraViewModelFactory(module);
    }
}
