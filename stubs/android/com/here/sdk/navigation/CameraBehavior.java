// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

/** How the VisualNavigator moves the camera while it renders. */
public interface CameraBehavior {
}
