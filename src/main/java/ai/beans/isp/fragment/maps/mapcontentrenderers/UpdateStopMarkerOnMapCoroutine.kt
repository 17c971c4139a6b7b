/*
 * Builds a new icon for a stop marker from its marker info and custom icon data on the caller's
 * scope, then puts it on the map marker and centres the map on it.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.common.maps.markers.BeansMarkerInterface
import ai.beans.common.pojo.IconItem
import ai.beans.isp.pojo.BeansMapMarkerInfo

import android.content.Context

import com.google.maps.android.ui.IconGenerator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object UpdateStopMarkerOnMapCoroutine {

    operator fun invoke(
        scope: CoroutineScope,
        unitMarker: BeansMapMarkerInfo,
        iconGenerator: IconGenerator,
        parentContext: Context,
        customIconData: IconItem,
        renderer: ApartmentStopsRenderer,
        marker: BeansMarkerInterface
    ) = scope.launch {
        val markerIcon = unitMarker.getMarkerIconV2(iconGenerator, parentContext, customIconData)
        // With no icon the marker and map are left as they are; a null mapInterface skips the icon
        // swap but still centres.
        markerIcon?.run {
            renderer.mapInterface?.updateMarkerIcon(marker, markerIcon)
            renderer.centerMarker(marker)
        }
    }
}
