/*
 * Reports the driver's current position to the server on a repeating timer. setup takes the
 * location holder from the activity's view model store and starts one timer. Each timer run builds
 * a position from the holder's latest location and sends it on the IO dispatcher. The timer, the
 * task and the holder live in the companion, so they are shared by every caller.
 */
package ai.beans.isp.utils

import ai.beans.common.location.LocationHolder
import ai.beans.common.pojo.GeoPoint
import ai.beans.isp.application.IspApplication
import ai.beans.isp.networking.updateDriverLocation
import ai.beans.isp.pojo.DriverLocation
import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DriverLocationListener {

    var locationHolder: LocationHolder? = null

    companion object Listener {
        var locationHolder: LocationHolder? = null
        var timer: Timer? = null

        /**
         * One task object shared by all setups; it runs on the timer's thread and does nothing
         * until a location is known.
         */
        var timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                if (locationHolder?.currentLocation != null) {
                    Log.d("TIMER", "LOCATION")
                    val driverLocation = DriverLocation()

                    val geoPoint = GeoPoint()
                    geoPoint.lat = locationHolder?.currentLocation?.latitude
                    geoPoint.lng = locationHolder?.currentLocation?.longitude
                    driverLocation.position = geoPoint

                    // Starts on the main scope, runs the network call on the IO dispatcher and
                    // waits for it; the response is not used.
                    MainScope().launch {
                        val deferredResponse = MainScope().async(context = Dispatchers.IO) {
                            updateDriverLocation(driverLocation)
                        }

                        deferredResponse.await()
                    }
                }
            }
        }

        fun setup(activity: FragmentActivity) {
            this.activity = activity
            // The holder is scoped to the given activity, so each timer run reads the location
            // from the activity of the most recent setup call.
            locationHolder = ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory(
                IspApplication.instance!! as Application)).get(LocationHolder::class.java)

            if (timer != null) return
            timer = Timer()
            try {
                // First send after 1 s, then every 30 s. A TimerTask can be scheduled only once,
                // so a repeat setup keeps the timer that is already running.
                timer?.scheduleAtFixedRate(timerTask, 1000, 30000)
            } catch (exception: RuntimeException) {
                // Scheduling failures are ignored
            }
        }

        /**
         * Last activity passed to setup, kept in the companion.
         */
        var activity: Activity? = null
    }
}
