/*
 * Handles the end of a marker drag by reading the stop and marker info from the marker's tag, then
 * either asking the user to save the new position or moving the marker back. If the stop has a
 * cached route with a query id, a dialog offers save, which hands off to the renderer's
 * saveNewMarkerLocation, or cancel, which restores markerInfo's location. Without a query id the
 * marker is restored at once.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.common.maps.getDataFromTag
import ai.beans.common.maps.markers.BeansMarkerInterface
import ai.beans.common.pojo.GeoPoint
import ai.beans.isp.R
import ai.beans.isp.pojo.BeansMapMarkerInfo
import ai.beans.isp.routesdb.RouteStop

import android.app.AlertDialog

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object MarkerDragEndCoroutine {

    operator fun invoke(
        scope: CoroutineScope,
        marker: BeansMarkerInterface,
        renderer: ApartmentStopsRenderer
    ) =
        scope.launch {
            // The tag is read with the renderer's id and must hold a map with "stop" and
            // "markerInfo" entries; a missing stop throws at the lookup below.
            val stopData = getDataFromTag(marker.markerTag!!, renderer.rendererId) as HashMap<String, Any>
            val stop = stopData["stop"] as RouteStop?
            val markerInfo = stopData["markerInfo"] as BeansMapMarkerInfo?
            val stopInfo = renderer.beansInfoForStopMap[stop!!.list_item_id]
            val queryId = stopInfo?.query_id

            // Only stops with a known route can persist a moved marker; otherwise it snaps back
            if (queryId != null) {
                val alertDialogBuilder =
                    AlertDialog.Builder(renderer.parentFragment.context)
                alertDialogBuilder.setNegativeButton(android.R.string.cancel) { _, _ ->
                    marker.setLocation(GeoPoint(markerInfo!!.location!!.lat!!, markerInfo.location!!.lng!!))
                }
                // Dismissing the dialog by back press or touching outside counts as a cancel and
                // also restores the original position.
                alertDialogBuilder.setOnCancelListener {
                    marker.setLocation(GeoPoint(markerInfo!!.location!!.lat!!, markerInfo.location!!.lng!!))
                }
                alertDialogBuilder.setPositiveButton(R.string.save) { _, _ ->
                    renderer.saveNewMarkerLocation(marker, markerInfo!!, queryId, stop.list_item_id)
                }
                alertDialogBuilder.setTitle(R.string.save_location)
                alertDialogBuilder.setMessage(R.string.save_location_confirm)
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
                // Button colours are set only after show(), because the dialog's buttons are built
                // when it is first shown.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(renderer.parentFragment.resources.getColor(R.color.colorPrimaryText))
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(renderer.parentFragment.resources.getColor(R.color.colorPrimaryText))
            } else {
                marker.setLocation(GeoPoint(markerInfo!!.location!!.lat!!, markerInfo.location!!.lng!!))
            }
        }
}
