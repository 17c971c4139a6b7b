// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core;

/** A point in view pixels. */
public final class Point2D {
    public double x;
    public double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
