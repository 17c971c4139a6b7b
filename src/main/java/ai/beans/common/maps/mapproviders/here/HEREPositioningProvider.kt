/*
 * Turns Android location updates into HERE SDK Location objects and passes them to one HERE
 * listener. startLocating registers this object with LocationManager for every enabled provider.
 * stopLocating unregisters it and drops the listener. A start that gets past its checks stops the
 * previous registration first, so the listener never receives two streams.
 */
package ai.beans.common.maps.mapproviders.here

import ai.beans.common.application.BeansApplication
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.Location
import com.here.sdk.core.LocationListener
import com.here.sdk.location.LocationAccuracy

/**
 * Feeds the device's locations to a HERE LocationListener (the navigator) while navigating. The
 * locations come from Android's LocationManager; nothing is delivered without the fine location
 * permission.
 */
class HEREPositioningProvider : android.location.LocationListener {
    private var updateListener: LocationListener? = null
    private var locationManager: LocationManager? = null

    /**
     * Every enabled provider reports; NAVIGATION accuracy asks for an update each second.
     */
    @SuppressLint("MissingPermission")
    fun startLocating(listener: LocationListener, accuracy: LocationAccuracy) {
        // Without an application context or the fine location permission it returns at once, and
        // any earlier registration keeps running.
        val context = BeansApplication.Instance.context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // Clears any earlier registration before the new listener is stored.
        stopLocating()
        updateListener = listener
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager = manager
        // Any accuracy other than NAVIGATION gets 5 seconds, and the minimum distance of 0 means
        // movement does not hold back updates.
        val intervalMs = if (accuracy == LocationAccuracy.NAVIGATION) 1000L else 5000L
        // Only enabled providers are asked; if none are, nothing is delivered. Callbacks run on
        // the main looper.
        for (provider in manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, intervalMs, 0f, this, Looper.getMainLooper())
        }
    }

    fun stopLocating() {
        locationManager?.removeUpdates(this)
        // Nulling the listener keeps any update still queued from reaching it.
        locationManager = null
        updateListener = null
    }

    override fun onLocationChanged(location: android.location.Location) {
        val hereLocation = Location(GeoCoordinates(location.latitude, location.longitude))
        // Accuracy and speed are copied only when Android has them; otherwise they stay unset on
        // the HERE side.
        if (location.hasAccuracy()) hereLocation.horizontalAccuracyInMeters = location.accuracy.toDouble()
        if (location.hasSpeed()) hereLocation.speedInMetersPerSecond = location.speed.toDouble()
        updateListener?.onLocationUpdated(hereLocation)
    }
}
