/*
 * Asks Play Services whether the device's location settings satisfy a high-accuracy request, and
 * reports the outcome through one of three callbacks. The check runs asynchronously, so the
 * callbacks fire later on task completion, not before checkAndPromptLocationSettings returns.
 * onResolvable hands the caller the exception it needs to show the system dialog.
 * isLocationEnabled is a separate synchronous check of the GPS and network providers.
 */
package ai.beans.isp.utils

import android.content.Context
import android.location.LocationManager
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task

object LocationDialogUtil {

    fun checkAndPromptLocationSettings(
        fragment: Fragment,
        onSuccess: () -> Unit,
        onResolvable: (ResolvableApiException) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Describes a 10-second interval with a 5-second minimum, used only for the settings
        // check; no location updates are requested here.
        val locationRequest =
            LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10_000L)
                .setMinUpdateIntervalMillis(5_000L)
                .build()

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        // requireContext throws if the fragment is not attached when this is called.
        val client: SettingsClient = LocationServices.getSettingsClient(fragment.requireContext())
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

        task.addOnCompleteListener { response ->
            try {
                // getResult rethrows a failure as ApiException, sending it to the catch below;
                // onSuccess runs only when no exception is thrown.
                response.getResult(ApiException::class.java)
                onSuccess()
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        val resolvable = exception as ResolvableApiException
                        // The caller must start the resolution itself, for example through the
                        // exception's resolution intent.
                        onResolvable(resolvable)
                    }

                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        onFailure("Location settings cannot be changed.")
                    }

                    else -> {
                        // Any other status code ends here, with the exception message in the text.
                        onFailure("Unknown error occurred: ${exception.message}")
                    }
                }
            }
        }
    }

    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // True if either provider is on; this does not check location permission.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }


}
