// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.routing;

import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.errors.InstantiationErrorCode;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.util.List;

/** What both routing engines do here: routes from the waypoints alone (see Route). Needs the shared SDKNativeEngine. */
abstract class WaypointRouting implements RoutingInterface {
    WaypointRouting() throws InstantiationErrorException {
        if (SDKNativeEngine.getSharedInstance() == null) {
            throw new InstantiationErrorException(InstantiationErrorCode.MISSING_SHARED_SDK_ENGINE);
        }
    }

    @Override
    public void calculateRoute(List<Waypoint> waypoints, TruckOptions truckOptions, CalculateRouteCallback callback) {
        Route.calculate(waypoints, callback);
    }

    @Override
    public void returnToRoute(Route route, Waypoint startingPoint, int lastTraveledSectionIndex,
            int traveledDistanceOnLastSectionInMeters, CalculateRouteCallback callback) {
        Route.returnToRoute(route, startingPoint, lastTraveledSectionIndex, callback);
    }
}
