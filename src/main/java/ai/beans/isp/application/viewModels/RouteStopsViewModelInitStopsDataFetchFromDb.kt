/*
 * While holding the view model's mutex, refreshes stop data and then optimized-route paths, so
 * other callers cannot interleave.
 */
package ai.beans.isp.application.viewModels

import kotlinx.coroutines.sync.withLock

suspend fun fetchFromDb(viewModel: RouteStopsViewModel) {
    viewModel.mutex.withLock {
        viewModel.refreshInMemoryStopData()
        viewModel.refreshPathsForOptimizedRoute()
    }
}
