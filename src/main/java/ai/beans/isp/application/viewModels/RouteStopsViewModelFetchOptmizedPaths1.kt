/*
 * Only sets the view model's hasNewRoutePath flag to true; nothing is fetched here.
 */
package ai.beans.isp.application.viewModels

fun fetchOptmizedPaths1(viewModel: RouteStopsViewModel) {
        viewModel.hasNewRoutePath.value = true
    }
