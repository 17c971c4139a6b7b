/*
 * Error callback for the plus-route optimization. As a (Throwable?) -> Unit it can be passed
 * wherever such a function is expected. It ignores the throwable and shows a ROUTE_OPTIMIZED info
 * banner on the map fragment's toolbar.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.isp.R
import ai.beans.isp.fragment.maps.FullRouteMapFragment
import ai.beans.isp.widgets.BeansBannerMessage

import android.view.View

import androidx.core.content.res.ResourcesCompat

class OptimizePlusRouteErrorHandler(private val renderer: RouteStopsRenderer) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // The cast throws ClassCastException unless the renderer's parentFragment is a
        // FullRouteMapFragment.
        BeansBannerMessage().showBanner(
            (renderer.parentFragment as FullRouteMapFragment).customToolbar as View,
            renderer.parentFragment.getString(R.string.route_optimized),
            ResourcesCompat.getDrawable(renderer.parentFragment.resources, R.drawable.ic_notification_info, null),
            BeansBannerMessage.BANNERTYPE.ROUTE_OPTIMIZED
        )
    }
}
