// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

public interface RouteProgressListener {
    void onRouteProgressUpdated(RouteProgress routeProgress);
}
