// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.mapview;

import com.here.sdk.core.GeoCoordinatesUpdate;
import com.here.sdk.core.GeoOrientationUpdate;

/** A flight to a target and orientation; the stand-in camera lands at once. */
public final class MapCameraAnimation {
    final GeoCoordinatesUpdate target;
    final GeoOrientationUpdate orientation;

    MapCameraAnimation(GeoCoordinatesUpdate target, GeoOrientationUpdate orientation) {
        this.target = target;
        this.orientation = orientation;
    }
}
