/*
 * Declares what a map screen offers to its renderers. BeansMapRenderer receives it through setMap,
 * registers its listener by renderer id in setMap and plugIn, and removes it in unplug. The create
 * methods return handles (markers, polylines, polygons, circles), and the caller passes those
 * handles back to show, hide, update or remove them. The rest covers readiness, converting screen
 * points and point lists to geography, moving the camera, the map type and traffic layers, and
 * offline tiles for the visible area.
 */
package ai.beans.common.maps;

import ai.beans.common.maps.boundingbox.BeansMapBoundingBox;
import ai.beans.common.maps.circles.BeansCircle;
import ai.beans.common.maps.mapproviders.BeansMapViewListener;
import ai.beans.common.maps.markers.BeansMarkerAttributes;
import ai.beans.common.maps.markers.BeansMarkerInterface;
import ai.beans.common.maps.polygons.BeansPolygon;
import ai.beans.common.maps.polylines.BeansPolyline;
import ai.beans.common.maps.tiledownlader.BeansTileInfo;
import ai.beans.common.pojo.GeoPoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * The map screen as its renderers see it. Each renderer registers its listener under its own id;
 * marker events reach the renderer whose id the marker's tag carries.
 */
public interface BeansMapFragmentInterface {
    /**
     * Renderers pass their own UUID-based rendererId here, so several renderers can listen on one
     * map at once.
     */
    void registerMapEventListener(String rendererId, BeansMapViewListener listener);

    /**
     * Takes only the id, which lets unplug drop the listener without holding a reference to it.
     */
    void unregisterMapEventListener(String rendererId);

    boolean isMapReady();

    /**
     * A LiveData that callers can observe to wait for the map, in place of polling isMapReady.
     */
    MutableLiveData<Boolean> getMapReadyFlag();

    /**
     * For marker events to reach the right renderer, the marker's tag should be set with
     * createMarkerTag(rendererId, data); getDataFromTag then returns that data only to the same
     * renderer.
     */
    BeansMarkerInterface createMarker(BeansMarkerAttributes attributes);

    void removeMarker(BeansMarkerInterface marker);

    void showMarker(BeansMarkerInterface marker);

    void hideMarker(BeansMarkerInterface marker);

    void updateMarkerIcon(BeansMarkerInterface marker, Bitmap icon);

    BeansPolyline createPolyline(ArrayList<GeoPoint> points);

    void showPolyline(BeansPolyline polyline);

    void hidePolyline(BeansPolyline polyline);

    void removePolyline(BeansPolyline polyline);

    BeansPolygon createPolygon(ArrayList<GeoPoint> points);

    void showPolygon(BeansPolygon polygon);

    void hidePolygon(BeansPolygon polygon);

    void removePolygon(BeansPolygon polygon);

    BeansCircle createCircle(GeoPoint center, double radius);

    void showCircle(BeansCircle circle);

    void hideCircle(BeansCircle circle);

    void removeCircle(BeansCircle circle);

    GeoPoint fromScreenLocation(Point point);

    BeansMapBoundingBox getBoundsForLocations(ArrayList<GeoPoint> points);

    BeansMapBoundingBox getVisibleMapBounds();

    float getCurrentZoomLevel();

    void setCurrentLocation(Location location, Float zoomLevel, boolean animate);

    void setCurrentBounds(ArrayList<GeoPoint> points, int width, int height, int padding, boolean animate);

    /** Fits the camera to the points without animating. */
    default void setCurrentBounds(ArrayList<GeoPoint> points, int width, int height, int padding) {
        // Delegates to the five-argument form with animate set to false, so the camera jumps
        // straight to the fitted area.
        setCurrentBounds(points, width, height, padding, false);
    }

    boolean isSatelliteViewEnabled();

    void enableSatelliteView(boolean shouldEnableSatellite);

    boolean isTrafficEnabled();

    void enableTraffic(boolean shouldEnableTraffic);

    /**
     * The minZoom and maxZoom arguments bound the range of zoom levels covered, both here and in
     * downloadTilesForVisibleRegion.
     */
    BeansTileInfo getTileInfoForCurrentBounds(int minZoom, int maxZoom);

    void downloadTilesForVisibleRegion(Context context, int minZoom, int maxZoom);
}
