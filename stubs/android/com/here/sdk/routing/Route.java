// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.routing;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A route made from its waypoints alone (the stand-in has no road network): the geometry is the
 * waypoints in order, one section per pair of waypoints in a row, lengths are great-circle
 * distances and durations assume a steady 50 km/h. Each section has a DEPART maneuver at its start
 * and an ARRIVE maneuver at its end.
 */
public final class Route {
    private static final double ASSUMED_SPEED_IN_METERS_PER_SECOND = 50 / 3.6;

    final List<Waypoint> waypoints;
    private final GeoPolyline geometry;
    private final List<Section> sections = new ArrayList<>();
    private final int lengthInMeters;
    private final Duration duration;

    private Route(List<Waypoint> waypoints) throws InstantiationErrorException {
        this.waypoints = new ArrayList<>(waypoints);
        List<GeoCoordinates> vertices = new ArrayList<>();
        for (Waypoint waypoint : waypoints) {
            vertices.add(waypoint.coordinates);
        }
        geometry = new GeoPolyline(vertices);
        double total = 0;
        for (int i = 0; i + 1 < vertices.size(); i++) {
            GeoCoordinates from = vertices.get(i), to = vertices.get(i + 1);
            double length = from.distanceTo(to);
            total += length;
            sections.add(new Section(new RoutePlace(from), new RoutePlace(to), (int) Math.round(length),
                    durationOf(length), Arrays.asList(
                            new Maneuver(ManeuverAction.DEPART, from, (int) Math.round(length)),
                            new Maneuver(ManeuverAction.ARRIVE, to, 0))));
        }
        lengthInMeters = (int) Math.round(total);
        duration = durationOf(total);
    }

    private static Duration durationOf(double meters) {
        return Duration.ofSeconds(Math.round(meters / ASSUMED_SPEED_IN_METERS_PER_SECOND));
    }

    public GeoPolyline getGeometry() {
        return geometry;
    }

    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public Duration getDuration() {
        return duration;
    }

    public List<Section> getSections() {
        return sections;
    }

    /** Answers on the main thread, as the SDK's engines do. */
    static void calculate(List<Waypoint> waypoints, CalculateRouteCallback callback) {
        RoutingError error = null;
        List<Route> routes = null;
        try {
            routes = Collections.singletonList(new Route(waypoints));
        } catch (InstantiationErrorException e) {
            error = RoutingError.INVALID_PARAMETER;
        }
        final RoutingError answerError = error;
        final List<Route> answerRoutes = routes;
        new Handler(Looper.getMainLooper()).post(() -> callback.onRouteCalculated(answerError, answerRoutes));
    }

    /** From the starting point to the waypoints not reached yet (those after the last travelled section). */
    static void returnToRoute(Route route, Waypoint startingPoint, int lastTraveledSectionIndex,
            CalculateRouteCallback callback) {
        List<Waypoint> waypoints = new ArrayList<>();
        waypoints.add(startingPoint);
        int next = Math.min(Math.max(lastTraveledSectionIndex, 0) + 1, route.waypoints.size());
        waypoints.addAll(route.waypoints.subList(next, route.waypoints.size()));
        calculate(waypoints, callback);
    }
}
