// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.routing;

import java.util.List;

public interface RoutingInterface {
    void calculateRoute(List<Waypoint> waypoints, TruckOptions truckOptions, CalculateRouteCallback callback);

    void returnToRoute(Route route, Waypoint startingPoint, int lastTraveledSectionIndex,
            int traveledDistanceOnLastSectionInMeters, CalculateRouteCallback callback);
}
