// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.prefetcher;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.navigation.VisualNavigator;

/** Fills the map data cache ahead of time. The stand-in has no map data, so there is nothing to fetch. */
public final class RoutePrefetcher {
    public RoutePrefetcher(SDKNativeEngine engine) {
    }

    public void prefetchAroundLocationWithRadius(GeoCoordinates center, double radiusInMeters) {
    }

    public void prefetchAroundRouteOnIntervals(VisualNavigator navigator) {
    }

    public void stopPrefetchAroundRoute() {
    }
}
