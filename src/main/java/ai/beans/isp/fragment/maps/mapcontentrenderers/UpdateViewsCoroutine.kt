/*
 * Sets the renderer as interaction listener on the parent fragment's container panel, if one
 * exists; any other fragment type throws at the cast.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.isp.fragment.ApartmentDetailsMapFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object UpdateViewsCoroutine {

    operator fun invoke(scope: CoroutineScope, renderer: ApartmentStopsRenderer) = scope.launch {
        val fragmentParent = (renderer.parentFragment as ApartmentDetailsMapFragment)
        fragmentParent.containerPanel?.run { setPanelInteractionListener(renderer) }
    }
}
