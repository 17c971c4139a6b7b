// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

import com.here.time.Duration;

public final class SectionProgress {
    /** From the current location to the end of the section. */
    public int remainingDistanceInMeters;
    public Duration remainingDuration;
    public Duration trafficDelay;

    public SectionProgress(int remainingDistanceInMeters, Duration remainingDuration, Duration trafficDelay) {
        this.remainingDistanceInMeters = remainingDistanceInMeters;
        this.remainingDuration = remainingDuration;
        this.trafficDelay = trafficDelay;
    }
}
