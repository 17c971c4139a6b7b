/*
 * Assembles the object graph that gives the barcode camera screens their view models. The Builder
 * collects four modules and a parent BarcodeSDKUIComponent. It fills in default
 * ViewModelFactoryModule and DispatchersModule instances when none are given and requires the
 * other two. BarcodeCameraComponentImpl wires its providers once, in initialize: scanner and
 * native configuration, the detector and context taken from the parent component, and dispatchers
 * all feed three view-model providers. Each inject call builds a ViewModelProvider.Factory from a
 * class-to-provider map and hands it to the ViewModelInjector, so no view model is created until a
 * provider is asked for one.
 */
package io.gallero.sdk.ui_v2.barcode.di.components;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.gallero.sdk.barcode.GalleroBarcodeDetector;
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.common.MultipleScanningUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.common.SingleScanningUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerConfiguration;
import io.gallero.sdk.ui_v2.barcode.di.modules.BarcodeModule;
import io.gallero.sdk.ui_v2.barcode.di.modules.BarcodeModule_ProvideBarcodeScannerConfiguration$rtu_ui_v2_barcode_standalone_releaseFactory;
import io.gallero.sdk.ui_v2.barcode.di.modules.BarcodeModule_ProvideFindAndPickUseCaseViewModelFactory;
import io.gallero.sdk.ui_v2.barcode.di.modules.BarcodeModule_ProvideMultipleScanningUseCaseViewModelFactory;
import io.gallero.sdk.ui_v2.barcode.di.modules.BarcodeModule_ProvideNativeConfiguration$rtu_ui_v2_barcode_standalone_releaseFactory;
import io.gallero.sdk.ui_v2.barcode.di.modules.BarcodeModule_ProvideSingleScanningUseCaseViewModelFactory;
import io.gallero.sdk.ui_v2.barcode.di.modules.DispatchersModule;
import io.gallero.sdk.ui_v2.barcode.di.modules.DispatchersModule_ProvideBarcodeCameraViewModelFactory;
import io.gallero.sdk.ui_v2.barcode.di.modules.ViewModelFactoryModule;
import io.gallero.sdk.ui_v2.barcode.di.modules.ViewModelFactoryModule_BindViewModelFactoryFactory;
import io.gallero.sdk.ui_v2.common.coroutines.IDispatchersProvider;
import io.gallero.sdk.ui_v2.common.viewmodel.ViewModelInjector;
import io.gallero.sdk.ui_v2.common.viewmodel.ViewModelInjector_MembersInjector;

import java.util.Map;

public final class DaggerBarcodeCameraComponent {
  private DaggerBarcodeCameraComponent() {
  }

  /**
   * Each call returns a fresh Builder with no modules set; separate builders share nothing.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BarcodeModule barcodeModule;

    private ViewModelFactoryModule viewModelFactoryModule;

    private DispatchersModule dispatchersModule;

    private BarcodeSDKUIComponent barcodeSDKUIComponent;

    private Builder() {
    }

    /**
     * Null is rejected at once with a NullPointerException instead of failing later in build().
     * The same holds for every setter below, and calling a setter again replaces the earlier
     * value.
     */
    public Builder barcodeModule(BarcodeModule barcodeModule) {
      this.barcodeModule = Preconditions.checkNotNull(barcodeModule);
      return this;
    }

    public Builder viewModelFactoryModule(ViewModelFactoryModule viewModelFactoryModule) {
      this.viewModelFactoryModule = Preconditions.checkNotNull(viewModelFactoryModule);
      return this;
    }

    public Builder dispatchersModule(DispatchersModule dispatchersModule) {
      this.dispatchersModule = Preconditions.checkNotNull(dispatchersModule);
      return this;
    }

    public Builder barcodeSDKUIComponent(BarcodeSDKUIComponent barcodeSDKUIComponent) {
      this.barcodeSDKUIComponent = Preconditions.checkNotNull(barcodeSDKUIComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if barcodeModule or barcodeSDKUIComponent was never set,
     * because neither has a default; the other two modules fall back to new instances. Calling
     * build twice gives two independent components that share the same module objects.
     */
    public BarcodeCameraComponent build() {
      Preconditions.checkBuilderRequirement(barcodeModule, BarcodeModule.class);
      // Defaults are stored back into the builder, so a later build on the same builder reuses
      // these instances.
      if (viewModelFactoryModule == null) {
        this.viewModelFactoryModule = new ViewModelFactoryModule();
      }
      if (dispatchersModule == null) {
        this.dispatchersModule = new DispatchersModule();
      }
      Preconditions.checkBuilderRequirement(barcodeSDKUIComponent, BarcodeSDKUIComponent.class);
      return new BarcodeCameraComponentImpl(barcodeModule, viewModelFactoryModule, dispatchersModule, barcodeSDKUIComponent);
    }
  }

  private static final class BarcodeCameraComponentImpl implements BarcodeCameraComponent {
    private final BarcodeCameraComponentImpl barcodeCameraComponentImpl = this;

    /**
     * Wrapped in DoubleCheck in initialize, so the configuration is taken from BarcodeModule on
     * the first get and reused for this component's lifetime.
     */
    private Provider<BarcodeScannerConfiguration> provideBarcodeScannerConfiguration$rtu_ui_v2_barcode_standalone_releaseProvider;

    private Provider<BarcodeNativeConfiguration> provideNativeConfiguration$rtu_ui_v2_barcode_standalone_releaseProvider;

    /**
     * Not wrapped in DoubleCheck: every get asks the parent component again, so any caching
     * depends on what the parent returns.
     */
    private Provider<GalleroBarcodeDetector> barcodeDetectorProvider;

    /**
     * Supplies the IDispatchersProvider passed to all three view-model factories; it is not
     * wrapped in DoubleCheck, so each get goes back to DispatchersModule.
     */
    private Provider<IDispatchersProvider> provideBarcodeCameraViewModelProvider;

    private Provider<Context> provideContextProvider;

    private Provider<ViewModel> provideSingleScanningUseCaseViewModelProvider;

    private Provider<ViewModel> provideMultipleScanningUseCaseViewModelProvider;

    private Provider<ViewModel> provideFindAndPickUseCaseViewModelProvider;

    /**
     * Kept after construction because viewModelProviderFactory needs it on every inject call,
     * while the other modules are only read inside initialize.
     */
    private final ViewModelFactoryModule viewModelFactoryModule;

    private BarcodeCameraComponentImpl(BarcodeModule barcodeModuleParam,
        ViewModelFactoryModule viewModelFactoryModuleParam, DispatchersModule dispatchersModule,
        BarcodeSDKUIComponent barcodeSDKUIComponentParam) {

      this.viewModelFactoryModule = viewModelFactoryModuleParam;
      initialize(barcodeModuleParam, viewModelFactoryModuleParam, dispatchersModule, barcodeSDKUIComponentParam);

    }

    /**
     * Keys each of the three view-model classes to its scoped provider, in a map sized for three
     * entries. The map is rebuilt on every call, but the providers it holds are the same
     * DoubleCheck instances, so repeated requests for one class yield the same ViewModel object
     * within this component.
     */
    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(3).put(
          SingleScanningUseCaseViewModel.class, provideSingleScanningUseCaseViewModelProvider).put(
          MultipleScanningUseCaseViewModel.class, provideMultipleScanningUseCaseViewModelProvider).put(
          FindAndPickUseCaseViewModel.class, provideFindAndPickUseCaseViewModelProvider).build();
    }

    private ViewModelProvider.Factory viewModelProviderFactory() {
      return ViewModelFactoryModule_BindViewModelFactoryFactory.bindViewModelFactory(viewModelFactoryModule, mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Order matters here. The configuration, detector, dispatcher and context providers must be
     * assigned before the three view-model providers, which take them as arguments; moving those
     * lines later would pass null into the factories. Each view-model provider is wrapped in
     * DoubleCheck, so its ViewModel is created once per component, on first request.
     */
    private void initialize(final BarcodeModule barcodeModuleParam,
        final ViewModelFactoryModule viewModelFactoryModuleParam, final DispatchersModule dispatchersModule,
        final BarcodeSDKUIComponent barcodeSDKUIComponentParam) {
      this.provideBarcodeScannerConfiguration$rtu_ui_v2_barcode_standalone_releaseProvider = DoubleCheck.provider(BarcodeModule_ProvideBarcodeScannerConfiguration$rtu_ui_v2_barcode_standalone_releaseFactory.create(barcodeModuleParam));
      this.provideNativeConfiguration$rtu_ui_v2_barcode_standalone_releaseProvider = DoubleCheck.provider(BarcodeModule_ProvideNativeConfiguration$rtu_ui_v2_barcode_standalone_releaseFactory.create(barcodeModuleParam));
      this.barcodeDetectorProvider = new BarcodeDetectorProvider(barcodeSDKUIComponentParam);
      this.provideBarcodeCameraViewModelProvider = DispatchersModule_ProvideBarcodeCameraViewModelFactory.create(dispatchersModule);
      this.provideContextProvider = new ProvideContextProvider(barcodeSDKUIComponentParam);
      this.provideSingleScanningUseCaseViewModelProvider = DoubleCheck.provider(BarcodeModule_ProvideSingleScanningUseCaseViewModelFactory.create(barcodeModuleParam, provideBarcodeScannerConfiguration$rtu_ui_v2_barcode_standalone_releaseProvider, provideNativeConfiguration$rtu_ui_v2_barcode_standalone_releaseProvider, barcodeDetectorProvider, provideBarcodeCameraViewModelProvider, provideContextProvider));
      this.provideMultipleScanningUseCaseViewModelProvider = DoubleCheck.provider(BarcodeModule_ProvideMultipleScanningUseCaseViewModelFactory.create(barcodeModuleParam, provideBarcodeScannerConfiguration$rtu_ui_v2_barcode_standalone_releaseProvider, provideNativeConfiguration$rtu_ui_v2_barcode_standalone_releaseProvider, barcodeDetectorProvider, provideBarcodeCameraViewModelProvider, provideContextProvider));
      this.provideFindAndPickUseCaseViewModelProvider = DoubleCheck.provider(BarcodeModule_ProvideFindAndPickUseCaseViewModelFactory.create(barcodeModuleParam, provideBarcodeScannerConfiguration$rtu_ui_v2_barcode_standalone_releaseProvider, provideNativeConfiguration$rtu_ui_v2_barcode_standalone_releaseProvider, barcodeDetectorProvider, provideBarcodeCameraViewModelProvider, provideContextProvider));
    }

    /**
     * The only injection entry point; it sets the injector's factory and discards the returned
     * instance.
     */
    @Override
    public void inject(ViewModelInjector injector) {
      injectViewModelInjector(injector);
    }

    private ViewModelInjector injectViewModelInjector(ViewModelInjector instance) {
      // A new factory object is built for each injected instance, backed by the shared scoped
      // providers.
      ViewModelInjector_MembersInjector.injectFactory(instance, viewModelProviderFactory());
      return instance;
    }

    /**
     * Adapts the parent component's barcodeDetector() to a Provider. A null result fails with a
     * NullPointerException when get is called, not when the graph is built.
     */
    private static final class BarcodeDetectorProvider implements Provider<GalleroBarcodeDetector> {
      private final BarcodeSDKUIComponent barcodeSDKUIComponent;

      BarcodeDetectorProvider(BarcodeSDKUIComponent barcodeSDKUIComponent) {
        this.barcodeSDKUIComponent = barcodeSDKUIComponent;
      }

      @Override
      public GalleroBarcodeDetector get() {
        return Preconditions.checkNotNullFromComponent(barcodeSDKUIComponent.barcodeDetector());
      }
    }

    /**
     * Same pattern for the Context: it is read from the parent on each get, and null is rejected.
     */
    private static final class ProvideContextProvider implements Provider<Context> {
      private final BarcodeSDKUIComponent barcodeSDKUIComponent;

      ProvideContextProvider(BarcodeSDKUIComponent barcodeSDKUIComponent) {
        this.barcodeSDKUIComponent = barcodeSDKUIComponent;
      }

      @Override
      public Context get() {
        return Preconditions.checkNotNullFromComponent(barcodeSDKUIComponent.provideContext());
      }
    }
  }
}
