/*
 * Keeps the newest fix in currentLocation and reports it two ways. LiveData observers watch
 * locationAvailable, which becomes true at the first fix and is never set back to false. The
 * Google map's my-location layer gets each fix through the listener it passes to activate.
 * setupService first seeds the value from each enabled provider's last known fix and then
 * subscribes to all of those providers. onCleared ends the subscription when the owning scope is
 * cleared.
 */
package ai.beans.common.location;

import ai.beans.common.pojo.GeoPoint;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.LocationSource;

/**
 * The driver's current location, shared by the screens of one activity; it is also the map's
 * LocationSource. Updates come from the device's location providers once setupService() has run
 * with the location permission granted.
 */
public class LocationHolder extends AndroidViewModel implements LocationSource, LocationListener {
    private static final long UPDATE_INTERVAL_MS = 5000;

    private Location currentLocation;
    /**
     * Starts as false, so observers see "no location yet" until the first fix arrives.
     */
    private final MutableLiveData<Boolean> locationAvailable = new MutableLiveData<>(false);
    private OnLocationChangedListener mapListener;
    private boolean started;

    public LocationHolder(@NonNull Application application) {
        super(application);
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public GeoPoint getCurrentLocationAsGeoPoint() {
        return currentLocation == null ? null
                : new GeoPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
    }

    public LiveData<Boolean> isLocationAvailable() {
        return locationAvailable;
    }

    @SuppressLint("MissingPermission")
    public void setupService() {
        Context context = getApplication();
        // started stops a second call from registering the same listener again. Without the
        // fine-location permission the method returns without starting, so it can be called again
        // once the permission has been granted.
        if (started || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            // Only a last known fix newer than the one already held replaces it. For example, a
            // fix 10 s old from one provider and a fix 2 min old from another leave the 10 s fix
            // in place, whichever order the providers are listed in.
            if (last != null && (currentLocation == null || last.getTime() > currentLocation.getTime())) {
                onLocationChanged(last);
            }
            // Updates are asked for every 5 s with a minimum distance of 0, so they come on a time
            // basis only. Delivery on the main looper lets onLocationChanged call
            // LiveData.setValue, which must run on the main thread.
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, this, Looper.getMainLooper());
        }
        started = true;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        currentLocation = location;
        locationAvailable.setValue(true);
        if (mapListener != null) {
            mapListener.onLocationChanged(location);
        }
    }

    @Override
    public void activate(@NonNull OnLocationChangedListener listener) {
        // The map calls this when its my-location layer starts using this source. The current fix
        // is replayed at once, so the blue dot appears without waiting up to one update interval.
        mapListener = listener;
        if (currentLocation != null) {
            listener.onLocationChanged(currentLocation);
        }
    }

    @Override
    public void deactivate() {
        mapListener = null;
    }

    @Override
    protected void onCleared() {
        // Only unsubscribes when setupService actually subscribed.
        if (started) {
            ((LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        }
    }
}
