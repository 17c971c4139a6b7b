// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.routing;

public enum ManeuverAction {
    DEPART,
    ARRIVE
}
