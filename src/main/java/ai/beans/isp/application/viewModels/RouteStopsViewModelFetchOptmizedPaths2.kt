/*
 * Sets hasNewRoutePath to true, the same as fetchOptmizedPaths1, and fetches nothing.
 */
package ai.beans.isp.application.viewModels

fun fetchOptmizedPaths2(viewModel: RouteStopsViewModel) {
    viewModel.hasNewRoutePath.value = true
}
