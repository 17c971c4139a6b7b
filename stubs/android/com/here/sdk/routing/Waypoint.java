// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;

public final class Waypoint {
    public GeoCoordinates coordinates;
    public Double headingInDegrees;

    public Waypoint(GeoCoordinates coordinates) {
        this.coordinates = coordinates;
    }
}
