// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

public final class ManeuverProgress {
    /** Index of the maneuver in VisualNavigator.getManeuver. */
    public int maneuverIndex;
    public int remainingDistanceInMeters;

    public ManeuverProgress(int maneuverIndex, int remainingDistanceInMeters) {
        this.maneuverIndex = maneuverIndex;
        this.remainingDistanceInMeters = remainingDistanceInMeters;
    }
}
