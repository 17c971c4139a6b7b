// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.trafficawarenavigation;

/** Only passed around as a type by the app; never made. */
public final class DynamicRoutingEngine {
    private DynamicRoutingEngine() {
    }
}
