/*
 * Registers one circular geofence around a given point with the Play Services geofencing client,
 * and its events arrive as broadcasts to GeofenceBroadcastReceiver.
 */
package ai.beans.isp.geofencing

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices

import ai.beans.common.pojo.GeoPoint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest

class GeoFenceHelper {

    companion object {
        /**
         * The id becomes the request id that the receiver reads back. lat and lng must be
         * non-null, or the !! throws before anything is registered.
         */
        fun createGeofence(id: String, location: GeoPoint, context: Context) {
            // The radius is 5000 metres. The expiration is 12*60*60*1000 = 43,200,000 ms, which is
            // 12 hours, after which the fence is dropped.
            val geofence = Geofence.Builder()
                .setRequestId(id)
                .setCircularRegion(
                    location.lat!!,
                    location.lng!!,
                    5000f
                )
                .setExpirationDuration(12 * 60 * 60 * 1000L)
                .setTransitionTypes(
                    Geofence.GEOFENCE_TRANSITION_ENTER
                            or Geofence.GEOFENCE_TRANSITION_EXIT
                )
                .build()

            // INITIAL_TRIGGER_ENTER makes the fence fire at once if the device is already inside
            // it when the fence is added.
            val geofenceRequest = GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence)
                .build()

            // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses the same
            // PendingIntent, so all fences report through one broadcast target.
            val geofencePendingIntent = PendingIntent.getBroadcast(
                context, 0, Intent(context, GeofenceBroadcastReceiver::class.java),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Location Services fills in the event, so the intent is mutable; without the location
            // permission nothing is registered.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.getGeofencingClient(context).addGeofences(geofenceRequest, geofencePendingIntent)
            }
        }
    }
}
