// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoMath;
import com.here.sdk.core.Location;
import com.here.sdk.core.LocationListener;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.errors.InstantiationErrorCode;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.routing.Route;

import java.util.List;

/**
 * Drives along a route's geometry at the route's own average speed times the speed factor and
 * reports a location on the main thread every notification interval, from the start to the end.
 */
public final class LocationSimulator {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GeoCoordinates> vertices;
    private final double speedInMetersPerSecond;
    private final long intervalMillis;
    private LocationListener listener;
    private double traveled;

    public LocationSimulator(Route route, LocationSimulatorOptions options) throws InstantiationErrorException {
        if (SDKNativeEngine.getSharedInstance() == null) {
            throw new InstantiationErrorException(InstantiationErrorCode.MISSING_SHARED_SDK_ENGINE);
        }
        vertices = route.getGeometry().vertices;
        long seconds = route.getDuration().getSeconds();
        speedInMetersPerSecond = (seconds > 0 ? route.getLengthInMeters() / (double) seconds : 0) * options.speedFactor;
        intervalMillis = Math.max(1, options.notificationInterval.toMillis());
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    /** Starts, or goes on from where stop left off. */
    public void start() {
        handler.removeCallbacksAndMessages(null);
        handler.post(this::report);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private void report() {
        double left = traveled;
        GeoCoordinates at = vertices.get(vertices.size() - 1);
        boolean atEnd = true;
        for (int i = 0; i + 1 < vertices.size(); i++) {
            double length = vertices.get(i).distanceTo(vertices.get(i + 1));
            if (left < length) {
                at = GeoMath.interpolate(vertices.get(i), vertices.get(i + 1), left / length);
                atEnd = false;
                break;
            }
            left -= length;
        }
        Location location = new Location(at);
        location.speedInMetersPerSecond = atEnd ? 0 : speedInMetersPerSecond;
        if (listener != null) {
            listener.onLocationUpdated(location);
        }
        if (!atEnd && speedInMetersPerSecond > 0) {
            traveled += speedInMetersPerSecond * intervalMillis / 1000.0;
            handler.postDelayed(this::report, intervalMillis);
        }
    }
}
