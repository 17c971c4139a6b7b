// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

import java.util.List;

public final class RouteProgress {
    /** One entry per section not finished yet; the last one ends at the destination. */
    public List<SectionProgress> sectionProgress;
    /** The next maneuver first; a single null entry when none is left. */
    public List<ManeuverProgress> maneuverProgress;

    public RouteProgress(List<SectionProgress> sectionProgress, List<ManeuverProgress> maneuverProgress) {
        this.sectionProgress = sectionProgress;
        this.maneuverProgress = maneuverProgress;
    }
}
