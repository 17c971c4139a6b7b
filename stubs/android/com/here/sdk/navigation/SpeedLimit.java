// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

public final class SpeedLimit {
    /** Null when unknown. */
    public Double speedLimitInMetersPerSecond;

    public SpeedLimit(Double speedLimitInMetersPerSecond) {
        this.speedLimitInMetersPerSecond = speedLimitInMetersPerSecond;
    }
}
