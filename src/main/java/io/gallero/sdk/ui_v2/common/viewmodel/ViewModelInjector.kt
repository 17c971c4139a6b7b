/*
 * Builds ViewModels in Compose through a factory supplied by the ViewModelInjector in
 * LocalViewModelInjector. When the store owner is a navigation back-stack entry, its arguments go
 * to the factory, and the owner's default creation extras go to viewModel().
 */
package io.gallero.sdk.ui_v2.common.viewmodel

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry

/**
 * Reading this local without a provider throws instead of falling back to a default injector, so
 * every caller of galleroViewModel must sit under a provider.
 */
val LocalViewModelInjector: ProvidableCompositionLocal<ViewModelInjector> =
    compositionLocalOf<ViewModelInjector> {
        error("No DaggerViewModelInjector was provided via LocalViewModelInjector")
    }

@Composable
inline fun <reified VM : ViewModel> galleroViewModel(
    owner: ViewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        },
    key: String? = null,
): VM {
    // Only a NavBackStackEntry contributes arguments. Any other owner, or an entry whose arguments
    // are null, gets an empty Bundle, so getFactory always receives a non-null bundle.
    val bundle = (owner as? NavBackStackEntry)?.arguments ?: Bundle()

    return viewModel(
        factory = LocalViewModelInjector.current.getFactory(bundle),
        extras =
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            },
        viewModelStoreOwner = owner,
        key = key,
    )
}
