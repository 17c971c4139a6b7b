// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.mapview;

import com.here.sdk.core.GeoCoordinatesUpdate;
import com.here.sdk.core.GeoOrientationUpdate;
import com.here.time.Duration;

public final class MapCameraAnimationFactory {
    private MapCameraAnimationFactory() {
    }

    public static MapCameraAnimation flyTo(GeoCoordinatesUpdate target, GeoOrientationUpdate orientation,
            double bowFactor, Duration duration) {
        return new MapCameraAnimation(target, orientation);
    }
}
