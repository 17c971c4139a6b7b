/*
 * Declares what a map screen needs from any map provider. It covers a listener for map events and
 * factory methods that return handles for markers, polylines, circles and polygons. Later show,
 * hide and remove calls take those handles back. It also covers camera and bounds control, base
 * layer switches, a location source, offline tile sizing and download, and forwarding of the
 * owning screen's lifecycle. Handles mean something only to the provider that made them; the OSM
 * map ignores handles of other types. Readiness is signalled both through the listener and through
 * the ready flag.
 */
package ai.beans.common.maps.mapproviders;

import ai.beans.common.maps.boundingbox.BeansMapBoundingBox;
import ai.beans.common.maps.circles.BeansCircle;
import ai.beans.common.maps.markers.BeansMarkerAttributes;
import ai.beans.common.maps.markers.BeansMarkerInterface;
import ai.beans.common.maps.polygons.BeansPolygon;
import ai.beans.common.maps.polylines.BeansPolyline;
import ai.beans.common.maps.tiledownlader.BeansTileInfo;
import ai.beans.common.pojo.GeoPoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.LocationSource;

import java.util.ArrayList;

/**
 * A map provider's view as the map screen drives it: markers, shapes, camera, map styles, the
 * location source and the owner's lifecycle.
 */
public interface BeansMapInterface {
    /**
     * The OSM map keeps one listener at a time, so registering again replaces the earlier one.
     */
    void registerMapEventListener(BeansMapViewListener listener);

    BeansMarkerInterface createMarker(BeansMarkerAttributes attributes);

    void removeMarker(BeansMarkerInterface marker);

    void showMarker(BeansMarkerInterface marker);

    void hideMarker(BeansMarkerInterface marker);

    void updateMarkerIcon(BeansMarkerInterface marker, Bitmap icon);

    GeoPoint getCurrentLocation();

    /**
     * In the OSM map, a null zoomLevel leaves the zoom as it is, and animate picks a 500 ms move
     * over a jump.
     */
    void setCurrentLocation(GeoPoint location, Float zoomLevel, boolean animate);

    float getCurrentZoomLevel();

    void setCurrentZoomLevel(float zoom);

    void clearMapContents();

    GeoPoint fromScreenLocation(Point point);

    /**
     * In the OSM map, an empty list recenters on the location holder without fitting any bounds,
     * and padding becomes the pixel border around the points.
     */
    void setCurrentBounds(ArrayList<GeoPoint> points, int width, int height, int padding, boolean animate);

    BeansMapBoundingBox getVisibleMapBounds();

    BeansMapBoundingBox getBoundsForLocations(ArrayList<GeoPoint> points);

    /**
     * In the OSM map this becomes true after the first layout, so an observer can wait on it
     * without registering a listener.
     */
    MutableLiveData<Boolean> getMapReadyFlag();

    BeansPolyline createPolyline(ArrayList<GeoPoint> points);

    void showPolyline(BeansPolyline polyline);

    void hidePolyline(BeansPolyline polyline);

    void removePolyline(BeansPolyline polyline);

    BeansCircle createCircle(GeoPoint center, double radius);

    void showCircle(BeansCircle circle);

    void hideCircle(BeansCircle circle);

    void removeCircle(BeansCircle circle);

    BeansPolygon createPolygon(ArrayList<GeoPoint> points);

    void showPolygon(BeansPolygon polygon);

    void hidePolygon(BeansPolygon polygon);

    void removePolygon(BeansPolygon polygon);

    void enableSatelliteView(boolean shouldEnableSatellite);

    boolean isSatelliteViewEnabled();

    void enableTraffic(boolean shouldEnableTraffic);

    boolean isTrafficEnabled();

    void setLocationProvider(LocationSource locationSource);

    BeansTileInfo getTileInfoForCurrentBounds(int minZoom, int maxZoom);

    void downloadTilesForVisibleRegion(Context context, int minZoom, int maxZoom);

    /**
     * The owning screen calls these in step with its own lifecycle; the OSM map acts only on
     * resume, pause, destroy and low memory.
     */
    void onLifecycleOwnerCreate(Bundle savedInstanceState);

    void onLifecycleOwnerStart();

    void onLifecycleOwnerResume();

    void onLifecycleOwnerPause();

    void onLifecycleOwnerStop();

    void onLifecycleOwnerDestroy();

    void onLowMemoryWarning();
}
