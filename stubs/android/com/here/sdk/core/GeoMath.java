// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core;

/** Helpers of this stand-in (not an SDK class): bearings and points along a segment. */
public final class GeoMath {
    private GeoMath() {
    }

    /** Initial bearing from a to b in degrees, 0 to 360 clockwise from north. */
    public static double bearing(GeoCoordinates a, GeoCoordinates b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** The point a fraction (0 to 1) of the way from a to b. */
    public static GeoCoordinates interpolate(GeoCoordinates a, GeoCoordinates b, double fraction) {
        return new GeoCoordinates(a.latitude + (b.latitude - a.latitude) * fraction,
                a.longitude + (b.longitude - a.longitude) * fraction);
    }

    /** How far (0 to 1) along the segment a-b the point nearest to p lies. */
    public static double fractionAlong(GeoCoordinates p, GeoCoordinates a, GeoCoordinates b) {
        double cos = Math.cos(Math.toRadians(a.latitude));
        double bx = (b.longitude - a.longitude) * cos, by = b.latitude - a.latitude;
        double px = (p.longitude - a.longitude) * cos, py = p.latitude - a.latitude;
        double lengthSquared = bx * bx + by * by;
        return lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / lengthSquared));
    }
}
