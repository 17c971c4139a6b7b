// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.routing;

import java.util.List;

public interface CalculateRouteCallback {
    /** Either an error or a list of routes; the other is null. */
    void onRouteCalculated(RoutingError routingError, List<Route> routes);
}
