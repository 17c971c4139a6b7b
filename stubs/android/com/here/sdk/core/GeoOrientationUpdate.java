// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core;

/** A null bearing or tilt keeps the current value. */
public final class GeoOrientationUpdate {
    public Double bearing;
    public Double tilt;

    public GeoOrientationUpdate(Double bearing, Double tilt) {
        this.bearing = bearing;
        this.tilt = tilt;
    }
}
