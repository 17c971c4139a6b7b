// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.routing;

import com.here.time.Duration;

import java.util.List;

/** The stretch between two waypoints in a row. */
public final class Section {
    private final RoutePlace departurePlace;
    private final RoutePlace arrivalPlace;
    private final int lengthInMeters;
    private final Duration duration;
    private final List<Maneuver> maneuvers;

    Section(RoutePlace departurePlace, RoutePlace arrivalPlace, int lengthInMeters, Duration duration,
            List<Maneuver> maneuvers) {
        this.departurePlace = departurePlace;
        this.arrivalPlace = arrivalPlace;
        this.lengthInMeters = lengthInMeters;
        this.duration = duration;
        this.maneuvers = maneuvers;
    }

    public RoutePlace getDeparturePlace() {
        return departurePlace;
    }

    public RoutePlace getArrivalPlace() {
        return arrivalPlace;
    }

    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public Duration getDuration() {
        return duration;
    }

    public List<Maneuver> getManeuvers() {
        return maneuvers;
    }
}
