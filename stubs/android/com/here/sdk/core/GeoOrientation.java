// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core;

public final class GeoOrientation {
    public double bearing;
    public double tilt;

    public GeoOrientation(double bearing, double tilt) {
        this.bearing = bearing;
        this.tilt = tilt;
    }
}
