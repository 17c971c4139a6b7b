// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

/** Follows the location with a fixed tilt; the map turns with the direction of travel. */
public final class FixedCameraBehavior implements CameraBehavior {
    public double cameraTiltInDegrees;
    public double cameraDistanceInMeters;
}
