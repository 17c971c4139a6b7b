/*
 * Checks whether location is on and, if it is not, asks Play services to fix it. isLocationEnabled
 * reads the GPS and network providers directly. checkAndPromptLocationSettings asks the settings
 * client whether a high-accuracy request could be served. It calls onSuccess when it can, opens
 * the system dialog through settingsLauncher when the user can fix it, and passes other failures
 * to onFailure as text. On the dialog path neither callback runs, and the outcome comes only
 * through the launcher.
 */
package ai.beans.common.utils

import android.content.Context
import android.location.LocationManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes

/**
 * Location settings check bound to a context and to the launcher that shows the system's
 * resolution dialog; the launcher's callback receives that dialog's result.
 */
class LocationDialogUtil2(
    private val context: Context,
    private val settingsLauncher: ActivityResultLauncher<IntentSenderRequest>
) {

    fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either provider being on counts as enabled, so network-only location passes even with
        // GPS off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun checkAndPromptLocationSettings(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        // A 10 s interval with a 5 s minimum at high accuracy; this request only describes what
        // the settings must support, and no updates start from it.
        val locationRequest = LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10_000L)
            .setMinUpdateIntervalMillis(5_000L)
            .build()
        val request = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        LocationServices.getSettingsClient(context).checkLocationSettings(request).addOnCompleteListener { task ->
            try {
                // Rethrows a failed check as ApiException; getting past this line means the
                // settings already satisfy the request.
                task.getResult(ApiException::class.java)
                onSuccess()
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        // The cast relies on RESOLUTION_REQUIRED coming as a
                        // ResolvableApiException, whose resolution is the dialog's PendingIntent.
                        val resolvable = exception as ResolvableApiException
                        settingsLauncher.launch(IntentSenderRequest.Builder(resolvable.resolution).build())
                    }
                    // The user cannot change the settings on this device, so there is no dialog to
                    // show.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> onFailure("Location settings cannot be changed.")
                    else -> onFailure("Unknown error occurred: ${exception.message}")
                }
            }
        }
    }
}
