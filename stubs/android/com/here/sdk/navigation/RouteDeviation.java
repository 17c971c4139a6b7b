// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

public final class RouteDeviation {
    public NavigableLocation currentLocation;
    /** Null when the route was never followed. */
    public NavigableLocation lastLocationOnRoute;
    public int lastTraveledSectionIndex;
    public int traveledDistanceOnLastSectionInMeters;

    public RouteDeviation(NavigableLocation currentLocation, NavigableLocation lastLocationOnRoute,
            int lastTraveledSectionIndex, int traveledDistanceOnLastSectionInMeters) {
        this.currentLocation = currentLocation;
        this.lastLocationOnRoute = lastLocationOnRoute;
        this.lastTraveledSectionIndex = lastTraveledSectionIndex;
        this.traveledDistanceOnLastSectionInMeters = traveledDistanceOnLastSectionInMeters;
    }
}
