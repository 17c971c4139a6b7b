// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoMath;
import com.here.sdk.core.GeoOrientationUpdate;
import com.here.sdk.core.Location;
import com.here.sdk.core.LocationListener;
import com.here.sdk.core.UnitSystem;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.errors.InstantiationErrorCode;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.mapview.MapView;
import com.here.sdk.routing.Maneuver;
import com.here.sdk.routing.ManeuverAction;
import com.here.sdk.routing.Route;
import com.here.sdk.routing.Section;
import com.here.time.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Follows the locations it is given along its route and reports from them: each location is
 * matched to the nearest point of the route (within 20 m, else it is a deviation), then progress,
 * the next maneuver (announced once), an unknown speed limit (once) and, within 10 m of the end,
 * the destination. While rendering, a camera behavior makes the map camera follow the location.
 */
public final class VisualNavigator implements LocationListener {
    private static final double MAP_MATCHING_RADIUS_IN_METERS = 20;
    private static final double DESTINATION_RADIUS_IN_METERS = 10;

    private Route route;
    private CameraBehavior cameraBehavior;
    private MapView renderingMapView;
    private RouteProgressListener routeProgressListener;
    private DestinationReachedListener destinationReachedListener;
    private NavigableLocationListener navigableLocationListener;
    private SpeedLimitListener speedLimitListener;
    private ManeuverNotificationOptions maneuverNotificationOptions =
            new ManeuverNotificationOptions(LanguageCode.EN_US, UnitSystem.METRIC);
    private ManeuverNotificationListener maneuverNotificationListener;
    private RouteDeviationListener routeDeviationListener;

    private NavigableLocation lastLocationOnRoute;
    private int lastTraveledSectionIndex;
    private int traveledDistanceOnLastSectionInMeters;
    private int announcedManeuverIndex = -1;
    private boolean speedLimitReported;
    private boolean destinationReached;

    public VisualNavigator() throws InstantiationErrorException {
        if (SDKNativeEngine.getSharedInstance() == null) {
            throw new InstantiationErrorException(InstantiationErrorCode.MISSING_SHARED_SDK_ENGINE);
        }
    }

    public Route getRoute() {
        return route;
    }

    /** A new route (or none) starts the reporting afresh. */
    public void setRoute(Route route) {
        this.route = route;
        lastLocationOnRoute = null;
        lastTraveledSectionIndex = 0;
        traveledDistanceOnLastSectionInMeters = 0;
        announcedManeuverIndex = -1;
        destinationReached = false;
    }

    public CameraBehavior getCameraBehavior() {
        return cameraBehavior;
    }

    public void setCameraBehavior(CameraBehavior cameraBehavior) {
        this.cameraBehavior = cameraBehavior;
    }

    public void startRendering(MapView mapView) {
        renderingMapView = mapView;
    }

    public void stopRendering() {
        renderingMapView = null;
    }

    public RouteProgressListener getRouteProgressListener() {
        return routeProgressListener;
    }

    public void setRouteProgressListener(RouteProgressListener routeProgressListener) {
        this.routeProgressListener = routeProgressListener;
    }

    public DestinationReachedListener getDestinationReachedListener() {
        return destinationReachedListener;
    }

    public void setDestinationReachedListener(DestinationReachedListener destinationReachedListener) {
        this.destinationReachedListener = destinationReachedListener;
    }

    public void setNavigableLocationListener(NavigableLocationListener navigableLocationListener) {
        this.navigableLocationListener = navigableLocationListener;
    }

    public void setSpeedLimitListener(SpeedLimitListener speedLimitListener) {
        this.speedLimitListener = speedLimitListener;
    }

    public void setManeuverNotificationOptions(ManeuverNotificationOptions maneuverNotificationOptions) {
        this.maneuverNotificationOptions = maneuverNotificationOptions;
    }

    public void setManeuverNotificationListener(ManeuverNotificationListener maneuverNotificationListener) {
        this.maneuverNotificationListener = maneuverNotificationListener;
    }

    public void setRouteDeviationListener(RouteDeviationListener routeDeviationListener) {
        this.routeDeviationListener = routeDeviationListener;
    }

    /** The route's maneuvers in order, or null for an index out of range. */
    public Maneuver getManeuver(int index) {
        List<Maneuver> maneuvers = maneuvers();
        return index >= 0 && index < maneuvers.size() ? maneuvers.get(index) : null;
    }

    private List<Maneuver> maneuvers() {
        List<Maneuver> maneuvers = new ArrayList<>();
        if (route != null) {
            for (Section section : route.getSections()) {
                maneuvers.addAll(section.getManeuvers());
            }
        }
        return maneuvers;
    }

    @Override
    public void onLocationUpdated(Location location) {
        MapMatchedLocation matched = null;
        int sectionIndex = 0;
        double traveledOnSection = 0, traveled = 0, total = 0, nearest = Double.MAX_VALUE;
        List<Section> sections = route == null ? Collections.emptyList() : route.getSections();
        for (int i = 0; i < sections.size(); i++) {
            GeoCoordinates from = sections.get(i).getDeparturePlace().originalCoordinates;
            GeoCoordinates to = sections.get(i).getArrivalPlace().originalCoordinates;
            GeoCoordinates onRoute = GeoMath.interpolate(from, to, GeoMath.fractionAlong(location.coordinates, from, to));
            double distance = location.coordinates.distanceTo(onRoute);
            if (distance < nearest) {
                nearest = distance;
                sectionIndex = i;
                traveledOnSection = from.distanceTo(onRoute);
                traveled = total + traveledOnSection;
                matched = new MapMatchedLocation(onRoute, GeoMath.bearing(from, to));
            }
            total += from.distanceTo(to);
        }
        if (nearest > MAP_MATCHING_RADIUS_IN_METERS) {
            matched = null;
        }
        NavigableLocation current = new NavigableLocation(location, matched);
        if (navigableLocationListener != null) {
            navigableLocationListener.onNavigableLocationUpdated(current);
        }
        followWithCamera(current);
        if (route == null) {
            return;
        }
        if (matched == null) {
            if (routeDeviationListener != null) {
                routeDeviationListener.onRouteDeviation(new RouteDeviation(current, lastLocationOnRoute,
                        lastTraveledSectionIndex, traveledDistanceOnLastSectionInMeters));
            }
            return;
        }
        lastLocationOnRoute = current;
        lastTraveledSectionIndex = sectionIndex;
        traveledDistanceOnLastSectionInMeters = (int) Math.round(traveledOnSection);
        if (!speedLimitReported && speedLimitListener != null) {
            speedLimitReported = true;
            speedLimitListener.onSpeedLimitUpdated(new SpeedLimit(null));
        }
        reportProgress(sections, sectionIndex, traveled);
        if (!destinationReached && total - traveled <= DESTINATION_RADIUS_IN_METERS) {
            destinationReached = true;
            if (destinationReachedListener != null) {
                destinationReachedListener.onDestinationReached();
            }
        }
    }

    private void reportProgress(List<Section> sections, int sectionIndex, double traveled) {
        long routeSeconds = route.getDuration().getSeconds();
        double secondsPerMeter = route.getLengthInMeters() > 0 ? routeSeconds / (double) route.getLengthInMeters() : 0;
        List<SectionProgress> sectionProgress = new ArrayList<>();
        double sectionEnd = 0;
        for (int i = 0; i < sections.size(); i++) {
            GeoCoordinates from = sections.get(i).getDeparturePlace().originalCoordinates;
            sectionEnd += from.distanceTo(sections.get(i).getArrivalPlace().originalCoordinates);
            if (i >= sectionIndex) {
                double remaining = sectionEnd - traveled;
                sectionProgress.add(new SectionProgress((int) Math.round(remaining),
                        Duration.ofSeconds(Math.round(remaining * secondsPerMeter)), Duration.ofSeconds(0)));
            }
        }
        List<Maneuver> maneuvers = maneuvers();
        int next = -1;
        double offset = 0;
        for (int i = 0; i < maneuvers.size(); i++) {
            if (offset > traveled) {
                next = i;
                break;
            }
            offset += maneuvers.get(i).getLengthInMeters();
        }
        ManeuverProgress maneuverProgress = next < 0 ? null : new ManeuverProgress(next, (int) Math.round(offset - traveled));
        if (routeProgressListener != null) {
            routeProgressListener.onRouteProgressUpdated(
                    new RouteProgress(sectionProgress, Collections.singletonList(maneuverProgress)));
        }
        if (next >= 0 && next != announcedManeuverIndex) {
            announcedManeuverIndex = next;
            if (maneuverNotificationListener != null) {
                maneuverNotificationListener.onManeuverNotification(voiceText(maneuvers, next, offset - traveled));
            }
        }
    }

    private String voiceText(List<Maneuver> maneuvers, int index, double meters) {
        String distance = maneuverNotificationOptions.unitSystem == UnitSystem.METRIC
                ? Math.round(meters) + " meters" : Math.round(meters * 3.281) + " feet";
        String what = maneuvers.get(index).getAction() != ManeuverAction.ARRIVE ? "continue on the route"
                : index == maneuvers.size() - 1 ? "you will arrive at your destination" : "you will arrive at your stop";
        return "In " + distance + ", " + what + ".";
    }

    private void followWithCamera(NavigableLocation current) {
        if (renderingMapView == null || cameraBehavior == null) {
            return;
        }
        MapMatchedLocation matched = current.mapMatchedLocation;
        renderingMapView.getCamera().lookAt(matched != null ? matched.coordinates : current.originalLocation.coordinates);
        if (cameraBehavior instanceof FixedCameraBehavior) {
            renderingMapView.getCamera().setOrientationAtTarget(new GeoOrientationUpdate(
                    matched != null ? matched.bearingInDegrees : null,
                    ((FixedCameraBehavior) cameraBehavior).cameraTiltInDegrees));
        }
    }
}
