// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core;

public final class Location {
    public GeoCoordinates coordinates;
    public Double horizontalAccuracyInMeters;
    public Double speedInMetersPerSecond;
    public Double speedAccuracyInMetersPerSecond;

    public Location(GeoCoordinates coordinates) {
        this.coordinates = coordinates;
    }
}
