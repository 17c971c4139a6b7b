/*
 * Fetches the route info over the network and passes the resulting envelope back through the
 * caller's reference holder.
 */
package ai.beans.isp.application.viewModels

import ai.beans.common.networking.Envelope
import ai.beans.isp.networking.getBeansRouteInfo
import ai.beans.isp.pojo.BeansRoutes

import kotlin.jvm.internal.Ref

private suspend fun fetchRouteInfo(resp: Ref.ObjectRef<Envelope<BeansRoutes>>) {
    resp.element = getBeansRouteInfo()
}
