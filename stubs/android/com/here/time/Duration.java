// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.time;

/** A span of time, kept in milliseconds. */
public final class Duration {
    private final long millis;

    private Duration(long millis) {
        this.millis = millis;
    }

    public static Duration ofMillis(long millis) {
        return new Duration(millis);
    }

    public static Duration ofSeconds(long seconds) {
        return new Duration(seconds * 1000);
    }

    public long getSeconds() {
        return Math.floorDiv(millis, 1000);
    }

    public long toMillis() {
        return millis;
    }
}
