/*
 * Keeps one process-wide current route, loaded from saved preferences when the object first
 * initializes. set and clear change both the in-memory value and the saved copy, and the flag
 * queries read the held route under the mutex. Each query returns false when the route or its
 * field is null, except isSidFilteringAllowed, which always returns true.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.application.IspApplication
import ai.beans.isp.events.RouteErrorDetected
import ai.beans.isp.pojo.BeansRouteInfo
import ai.beans.isp.utils.PrefManager

import com.google.android.gms.common.util.Strings

import org.greenrobot.eventbus.EventBus

object RouteInfoHolder {

    /**
     * Built on first access to the object, so IspApplication.context must already be non-null by
     * then or the !! throws.
     */
    var prefs: PrefManager? = PrefManager(IspApplication.context!!)
    /**
     * Starts as the saved route, so a route stays held across restarts.
     */
    var routeInfo: BeansRouteInfo? = prefs!!.getSavedRouteInfo()

    fun isRouteSameAs(newRoute: BeansRouteInfo): Boolean {
        // No held route, or a held route without a list_route_id, counts as a different route.
        if (routeInfo?.list_route_id == null || routeInfo?.list_route_id != newRoute.list_route_id) return false
        // With equal ids, only these five flags are compared; for example, the same id with
        // disallow_lasso true versus false gives false.
        if (routeInfo?.disallow_lasso != newRoute.disallow_lasso) return false
        if (routeInfo?.show_default_ordering != newRoute.show_default_ordering) return false
        if (routeInfo?.show_source_seq_number != newRoute.show_source_seq_number) return false
        if (routeInfo?.disallow_bulk_transfer != newRoute.disallow_bulk_transfer) return false
        if (routeInfo?.allow_sid_filter != newRoute.allow_sid_filter) return false

        return true
    }

    /**
     * Updates memory, passes the same value (null included) to prefs, and posts RouteErrorDetected
     * on every call, all inside one lock.
     */
    fun set(routeInfo: BeansRouteInfo?) {
        synchronized(mutex) {
            RouteInfoHolder.routeInfo = routeInfo
            prefs!!.saveRouteInfo(routeInfo)
            EventBus.getDefault().post(RouteErrorDetected())
        }
    }

    fun get(): BeansRouteInfo? {
        synchronized(mutex) {
            return routeInfo
        }
    }

    /**
     * Unlike set, no event is posted here.
     */
    fun clear() {
        synchronized(mutex) {
            prefs!!.clearRouteInfo()
            routeInfo = null
        }
    }

    fun doesRouteNeedDocumentation(): Boolean {
        synchronized(mutex) {
            return if (routeInfo?.documentation_needed == null) false
            else routeInfo!!.documentation_needed!!
        }
    }

    fun isDriverOptimizationAllowed(): Boolean {
        synchronized(mutex) {
            // True only when disallow_lasso is explicitly false; a null flag or a missing route
            // gives false.
            return if (routeInfo?.disallow_lasso == null) false
            else !routeInfo!!.disallow_lasso!!
        }
    }

    fun getTrafficButtonVisibility(): Boolean {
        synchronized(mutex) {
            return routeInfo?.allow_traffic ?: false
        }
    }

    fun isDriverBulkTransferAllowed(): Boolean {
        synchronized(mutex) {
            return if (routeInfo?.disallow_bulk_transfer == null) false
            else !routeInfo!!.disallow_bulk_transfer!!
        }
    }

    fun isRoutePrintingEnabled(): Boolean {
        synchronized(mutex) {
            // A list_route_id of "  " gives false even when allow_print_route is true.
            return if (routeInfo?.allow_print_route == null || routeInfo?.list_route_id == null || Strings.isEmptyOrWhitespace(
                    routeInfo?.list_route_id)
            ) {
                false
            } else {
                routeInfo!!.allow_print_route!!
            }
        }
    }

    fun isSidFilteringAllowed(): Boolean {
        synchronized(mutex) {
            // The route's allow_sid_filter is not consulted here.
            return true
        }
    }

    fun isAddStopAllowed(): Boolean {
        synchronized(mutex) {
            // add_stop_disabled false gives true; true or null gives false.
            return routeInfo?.add_stop_disabled?.not() ?: false
        }
    }

    fun hasErrors(): Boolean {
        synchronized(mutex) {
            return routeInfo?.errors != null && !routeInfo!!.errors!!.isEmpty()
        }
    }

    fun isRouteSavingEnabled(): Boolean {
        synchronized(mutex) {
            // Same id and null rules as isRoutePrintingEnabled.
            return if (routeInfo?.allow_save_route == null || routeInfo?.list_route_id == null || Strings.isEmptyOrWhitespace(
                    routeInfo?.list_route_id)
            ) {
                false
            } else {
                routeInfo!!.allow_save_route!!
            }
        }
    }

    /**
     * Initialized after prefs and routeInfo, in declaration order.
     */
    var mutex = Object()
}
