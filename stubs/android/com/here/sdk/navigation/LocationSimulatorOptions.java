// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

import com.here.time.Duration;

public final class LocationSimulatorOptions {
    public double speedFactor = 1.0;
    public Duration notificationInterval = Duration.ofSeconds(1);
}
