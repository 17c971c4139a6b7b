// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LocalizedTexts;

/**
 * A maneuver at a waypoint. The stand-in has no road data: road names and numbers are null and the
 * road type is unknown (null).
 */
public final class Maneuver {
    private final ManeuverAction action;
    private final GeoCoordinates coordinates;
    private final int lengthInMeters;
    private final RoadTexts noRoadTexts = new RoadTexts(new LocalizedTexts(null), new LocalizedTexts(null));

    Maneuver(ManeuverAction action, GeoCoordinates coordinates, int lengthInMeters) {
        this.action = action;
        this.coordinates = coordinates;
        this.lengthInMeters = lengthInMeters;
    }

    public ManeuverAction getAction() {
        return action;
    }

    public GeoCoordinates getCoordinates() {
        return coordinates;
    }

    /** Length from this maneuver to the next one. */
    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public RoadTexts getRoadTexts() {
        return noRoadTexts;
    }

    public RoadTexts getNextRoadTexts() {
        return noRoadTexts;
    }

    public RoadType getNextRoadType() {
        return null;
    }
}
