/*
 * Signals new routes data on both observers; the V2 flag wraps true in ObservableData.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.utils.ObservableData

fun notifyNewRoutesData(viewModel: RouteStopsViewModel) {
    viewModel.hasNewRoutesData.value = true
    viewModel.hasNewRoutesDataV2.value = ObservableData(true)
}
