// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core;

public final class GeoCoordinatesUpdate {
    public double latitude;
    public double longitude;

    public GeoCoordinatesUpdate(GeoCoordinates coordinates) {
        this.latitude = coordinates.latitude;
        this.longitude = coordinates.longitude;
    }
}
