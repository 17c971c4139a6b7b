// Stand-in for a Dagger factory of the outside barcode SDK io.gallero (Compose UI module), which no registry
// serves: what the checked-in DaggerBarcodeCameraComponent calls.
package io.gallero.sdk.ui_v2.barcode.di.modules;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import java.util.Map;
import javax.inject.Provider;

public final class ViewModelFactoryModule_BindViewModelFactoryFactory {
    private ViewModelFactoryModule_BindViewModelFactoryFactory() {
    }

    public static ViewModelProvider.Factory bindViewModelFactory(ViewModelFactoryModule module,
            Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        return module.bindViewModelFactory(providers);
    }
}
