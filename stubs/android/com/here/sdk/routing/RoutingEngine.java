// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.routing;

import com.here.sdk.core.errors.InstantiationErrorException;

/** Routes from the waypoints alone (see WaypointRouting). */
public final class RoutingEngine extends WaypointRouting {
    public RoutingEngine() throws InstantiationErrorException {
        super();
    }
}
