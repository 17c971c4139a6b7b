// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core.engine;

import android.content.Context;

import com.here.sdk.core.errors.InstantiationErrorException;

/**
 * The engine that the routing engines, the navigator, the simulator and the map scene need as the
 * shared instance. The stand-in has no native part and checks no credentials.
 */
public final class SDKNativeEngine {
    private static SDKNativeEngine sharedInstance;

    /** The areas whose map data is in the cache: latitude, longitude, radius in meters. */
    public final java.util.List<double[]> cachedAreas = new java.util.ArrayList<>();

    private SDKNativeEngine() {
    }

    public static void makeSharedInstance(Context context, SDKOptions options) throws InstantiationErrorException {
        sharedInstance = new SDKNativeEngine();
    }

    public static SDKNativeEngine getSharedInstance() {
        return sharedInstance;
    }

    public static void setSharedInstance(SDKNativeEngine engine) {
        sharedInstance = engine;
    }

    /** Nothing native to free here. */
    public void dispose() {
    }
}
