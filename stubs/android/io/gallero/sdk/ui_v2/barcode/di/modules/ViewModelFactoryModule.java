// Stand-in for the Dagger view-model factory module of the outside barcode SDK io.gallero (Compose UI module), which no registry
// serves: what the checked-in DaggerBarcodeCameraComponent calls.
package io.gallero.sdk.ui_v2.barcode.di.modules;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import java.util.Map;
import javax.inject.Provider;

public final class ViewModelFactoryModule {
    /** Creates the view model whose class (or a superclass of it) is in the map. */
    public ViewModelProvider.Factory bindViewModelFactory(final Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        return new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> e : providers.entrySet()) {
                    if (modelClass.isAssignableFrom(e.getKey())) return (T) e.getValue().get();
                }
                throw new IllegalArgumentException("Unknown view model " + modelClass);
            }
        };
    }
}
