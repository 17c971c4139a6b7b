// Stand-in for the view-model injection of the outside barcode SDK io.gallero (Compose UI module),
// which no registry serves: the injector the Dagger component fills and galleroViewModel reads.
package io.gallero.sdk.ui_v2.common.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

/** A user action on a scanner screen. */
interface UiAction

class ViewModelInjector {
    lateinit var factory: ViewModelProvider.Factory

    /** The view-model factory of the component that injected this injector. */
    fun getFactory(arguments: Bundle): ViewModelProvider.Factory = factory
}

object ViewModelInjector_MembersInjector {
    @JvmStatic
    fun injectFactory(instance: ViewModelInjector, factory: ViewModelProvider.Factory) {
        instance.factory = factory
    }
}
