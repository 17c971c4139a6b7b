// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.mapview;

import com.here.sdk.core.GeoBox;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoOrientation;
import com.here.sdk.core.GeoOrientationUpdate;
import com.here.sdk.core.Point2D;

/**
 * Where the map looks: a target at the centre of the view and a zoom level (Web Mercator, 256
 * pixels for the world at zoom 0), plus bearing and tilt. The projection ignores bearing and tilt.
 */
public final class MapCamera {
    private static final double MAX_ZOOM_LEVEL = 22;
    private static final double MAX_LATITUDE = 85.05112878;

    /**
     * Unlike the SDK's camera state, this one carries no distance to the target, only the target,
     * the zoom level and the orientation.
     */
    public static final class State {
        public final GeoCoordinates targetCoordinates;
        public final double zoomLevel;
        public final GeoOrientation orientationAtTarget;

        State(GeoCoordinates targetCoordinates, double zoomLevel, GeoOrientation orientationAtTarget) {
            this.targetCoordinates = targetCoordinates;
            this.zoomLevel = zoomLevel;
            this.orientationAtTarget = orientationAtTarget;
        }
    }

    private final MapView mapView;
    private GeoCoordinates target = new GeoCoordinates(0, 0);
    private double zoomLevel = 2;
    private double bearing;
    private double tilt;

    MapCamera(MapView mapView) {
        this.mapView = mapView;
    }

    public State getState() {
        return new State(target, zoomLevel, new GeoOrientation(bearing, tilt));
    }

    /** The area the view shows, or null while the view has no size. */
    public GeoBox getBoundingBox() {
        int width = mapView.getWidth(), height = mapView.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        double[] center = toWorld(target);
        double worldSize = worldSize();
        double west = Math.max(0, center[0] - width / 2.0), east = Math.min(worldSize, center[0] + width / 2.0);
        GeoCoordinates northWest = fromWorld(west, center[1] - height / 2.0);
        GeoCoordinates southEast = fromWorld(east, center[1] + height / 2.0);
        return new GeoBox(new GeoCoordinates(southEast.latitude, northWest.longitude),
                new GeoCoordinates(northWest.latitude, southEast.longitude));
    }

    public void lookAt(GeoCoordinates target) {
        this.target = target;
        mapView.invalidate();
    }

    public void zoomTo(double zoomLevel) {
        this.zoomLevel = Math.max(0, Math.min(MAX_ZOOM_LEVEL, zoomLevel));
        mapView.invalidate();
    }

    public void setOrientationAtTarget(GeoOrientationUpdate orientation) {
        if (orientation.bearing != null) {
            bearing = orientation.bearing;
        }
        if (orientation.tilt != null) {
            tilt = orientation.tilt;
        }
        mapView.invalidate();
    }

    public void startAnimation(MapCameraAnimation animation) {
        lookAt(new GeoCoordinates(animation.target.latitude, animation.target.longitude));
        setOrientationAtTarget(animation.orientation);
    }

    /** Zooms so that the box fits the view rectangle and puts its centre at the rectangle's centre. */
    public void applyUpdate(MapCameraUpdate update) {
        double[] southWest = toWorld(update.box.southWestCorner), northEast = toWorld(update.box.northEastCorner);
        double scale = Double.POSITIVE_INFINITY;
        if (northEast[0] > southWest[0]) {
            scale = update.viewRectangle.size.width / (northEast[0] - southWest[0]);
        }
        if (southWest[1] > northEast[1]) {
            scale = Math.min(scale, update.viewRectangle.size.height / (southWest[1] - northEast[1]));
        }
        if (!Double.isInfinite(scale)) {
            zoomLevel = Math.max(0, Math.min(MAX_ZOOM_LEVEL, zoomLevel + Math.log(scale) / Math.log(2)));
        }
        double[] boxCenter = toWorld(new GeoCoordinates(
                (update.box.southWestCorner.latitude + update.box.northEastCorner.latitude) / 2,
                (update.box.southWestCorner.longitude + update.box.northEastCorner.longitude) / 2));
        double dx = 0, dy = 0;
        if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
            dx = mapView.getWidth() / 2.0 - (update.viewRectangle.origin.x + update.viewRectangle.size.width / 2);
            dy = mapView.getHeight() / 2.0 - (update.viewRectangle.origin.y + update.viewRectangle.size.height / 2);
        }
        lookAt(wrapped(fromWorld(boxCenter[0] + dx, boxCenter[1] + dy)));
    }

    Point2D toView(GeoCoordinates coordinates) {
        double[] point = toWorld(coordinates), center = toWorld(target);
        return new Point2D(point[0] - center[0] + mapView.getWidth() / 2.0,
                point[1] - center[1] + mapView.getHeight() / 2.0);
    }

    /**
     * This never yields null, as tilt is ignored, whereas the SDK's viewToGeoCoordinates gives
     * null for a view point that does not hit the map.
     */
    GeoCoordinates toGeo(Point2D viewPoint) {
        double[] center = toWorld(target);
        return wrapped(fromWorld(center[0] + viewPoint.x - mapView.getWidth() / 2.0,
                center[1] + viewPoint.y - mapView.getHeight() / 2.0));
    }

    private static GeoCoordinates wrapped(GeoCoordinates c) {
        return new GeoCoordinates(c.latitude, ((c.longitude + 180) % 360 + 360) % 360 - 180);
    }

    private double worldSize() {
        return 256 * Math.pow(2, zoomLevel);
    }

    private double[] toWorld(GeoCoordinates c) {
        double latitude = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, c.latitude)));
        double size = worldSize();
        return new double[] {(c.longitude + 180) / 360 * size,
                (1 - Math.log(Math.tan(latitude) + 1 / Math.cos(latitude)) / Math.PI) / 2 * size};
    }

    private GeoCoordinates fromWorld(double x, double y) {
        double size = worldSize();
        double longitude = x / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new GeoCoordinates(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)), longitude);
    }
}
