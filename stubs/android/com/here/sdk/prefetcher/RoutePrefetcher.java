// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.prefetcher;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.navigation.VisualNavigator;

/**
 * Fills the map data cache ahead of time. The stand-in has no map data: it notes the fetched area
 * in its engine's cache.
 */
public final class RoutePrefetcher {
    private final SDKNativeEngine engine;

    public RoutePrefetcher(SDKNativeEngine engine) {
        this.engine = engine;
    }

    public void prefetchAroundLocationWithRadius(GeoCoordinates center, double radiusInMeters) {
        engine.cachedAreas.add(new double[] {center.latitude, center.longitude, radiusInMeters});
    }

    public void prefetchAroundRouteOnIntervals(VisualNavigator navigator) {
    }

    public void stopPrefetchAroundRoute() {
    }
}
