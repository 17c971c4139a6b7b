// Stand-in for the dispatcher provider of the outside barcode SDK io.gallero (Compose UI module),
// which no registry serves.
package io.gallero.sdk.ui_v2.common.coroutines

import kotlinx.coroutines.CoroutineDispatcher

interface IDispatchersProvider {
    val main: CoroutineDispatcher
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher
}
