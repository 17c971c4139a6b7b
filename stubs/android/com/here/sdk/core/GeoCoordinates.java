// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core;

import java.util.Objects;

/**
 * Holds a latitude and longitude and gives the haversine distance on a 6,371 km sphere; equality
 * compares both values exactly.
 */
public final class GeoCoordinates {
    private static final double EARTH_RADIUS_IN_METERS = 6371000.0;

    public double latitude;
    public double longitude;

    public GeoCoordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Great-circle (haversine) distance in meters. */
    public double distanceTo(GeoCoordinates other) {
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLng = Math.toRadians(other.longitude - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(other.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_IN_METERS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoCoordinates && ((GeoCoordinates) o).latitude == latitude
                && ((GeoCoordinates) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }
}
