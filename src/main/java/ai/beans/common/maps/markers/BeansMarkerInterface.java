package ai.beans.common.maps.markers;

import ai.beans.common.pojo.GeoPoint;

/**
 * A marker drawn by one of the map providers. The tag is whatever the renderer that made the
 * marker attached to it (see createMarkerTag).
 */
public interface BeansMarkerInterface {
    void setMarkerTag(Object tag);

    Object getMarkerTag();

    void showMarker();

    void hideMarker();

    void showOnTop(boolean onTop);

    GeoPoint getLocation();

    void setLocation(GeoPoint location);
}
