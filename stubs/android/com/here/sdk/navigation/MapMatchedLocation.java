// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

import com.here.sdk.core.GeoCoordinates;

/** The nearest point on the route, with the route's direction there. */
public final class MapMatchedLocation {
    public GeoCoordinates coordinates;
    public Double bearingInDegrees;

    public MapMatchedLocation(GeoCoordinates coordinates, Double bearingInDegrees) {
        this.coordinates = coordinates;
        this.bearingInDegrees = bearingInDegrees;
    }
}
