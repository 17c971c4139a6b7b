package ai.beans.common.maps.mapproviders;

import ai.beans.common.maps.markers.BeansMarkerInterface;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * What a map view reports: readiness, clicks, camera moves (distance in meters) and marker clicks
 * and drags.
 */
public interface BeansMapViewListener {
    void mapReady();

    void onMapClicked(LatLng location);

    void onMapLongClicked(LatLng location);

    void mapMoved(LatLngBounds bounds, LatLng oldCenter, LatLng newCenter, Double distanceMoved);

    void onMapMarkerClicked(BeansMarkerInterface marker);

    void onInfoWindowClicked(BeansMarkerInterface marker);

    void onMarkerDragStart(BeansMarkerInterface marker);

    void onMarkerDrag(BeansMarkerInterface marker);

    void onMarkerDragEnd(BeansMarkerInterface marker);
}
