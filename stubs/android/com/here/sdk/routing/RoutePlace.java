// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;

public final class RoutePlace {
    public GeoCoordinates originalCoordinates;

    public RoutePlace(GeoCoordinates originalCoordinates) {
        this.originalCoordinates = originalCoordinates;
    }
}
