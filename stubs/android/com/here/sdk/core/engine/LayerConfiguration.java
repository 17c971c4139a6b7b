// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core.engine;

import java.util.Arrays;
import java.util.List;

public final class LayerConfiguration {
    public enum Feature {
        RENDERING,
        DETAIL_RENDERING,
        NAVIGATION,
        OFFLINE_ROUTING,
        TRUCK
    }

    /** All features unless set. */
    public List<Feature> enabledFeatures = Arrays.asList(Feature.values());
}
