// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

/** Follows the location, keeping the camera's tilt and bearing. */
public final class DynamicCameraBehavior implements CameraBehavior {
}
