// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core;

/** Colour components from 0 to 1. */
public final class Color {
    public double red;
    public double green;
    public double blue;
    public double alpha;

    public Color(double red, double green, double blue, double alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** From an Android ARGB int. */
    public static Color valueOf(int argb) {
        return new Color(((argb >> 16) & 0xFF) / 255.0, ((argb >> 8) & 0xFF) / 255.0,
                (argb & 0xFF) / 255.0, ((argb >>> 24) & 0xFF) / 255.0);
    }
}
