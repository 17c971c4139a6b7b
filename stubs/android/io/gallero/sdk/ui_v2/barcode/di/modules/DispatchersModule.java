// Stand-in for the Dagger dispatchers module of the outside barcode SDK io.gallero (Compose UI module), which no registry
// serves: what the checked-in DaggerBarcodeCameraComponent calls.
package io.gallero.sdk.ui_v2.barcode.di.modules;

import io.gallero.sdk.ui_v2.common.coroutines.IDispatchersProvider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DispatchersModule {
    public IDispatchersProvider provideBarcodeCameraViewModel() {
        return new IDispatchersProvider() {
            @Override public CoroutineDispatcher getMain() { return Dispatchers.getMain(); }
            @Override public CoroutineDispatcher getDefault() { return Dispatchers.getDefault(); }
            @Override public CoroutineDispatcher getIo() { return Dispatchers.getIO(); }
        };
    }
}
