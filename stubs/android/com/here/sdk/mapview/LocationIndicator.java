// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.mapview;

import com.here.sdk.core.Location;

/** A dot at the last location given, shown on the MapView it is enabled on. */
public final class LocationIndicator {
    public enum IndicatorStyle {
        PEDESTRIAN
    }

    private boolean accuracyVisualized;
    private IndicatorStyle locationIndicatorStyle = IndicatorStyle.PEDESTRIAN;
    Location location;
    private MapView mapView;

    public boolean isAccuracyVisualized() {
        return accuracyVisualized;
    }

    public void setAccuracyVisualized(boolean accuracyVisualized) {
        this.accuracyVisualized = accuracyVisualized;
    }

    public IndicatorStyle getLocationIndicatorStyle() {
        return locationIndicatorStyle;
    }

    public void setLocationIndicatorStyle(IndicatorStyle locationIndicatorStyle) {
        this.locationIndicatorStyle = locationIndicatorStyle;
    }

    public void updateLocation(Location location) {
        this.location = location;
        if (mapView != null) {
            mapView.invalidate();
        }
    }

    public void enable(MapView mapView) {
        disable();
        this.mapView = mapView;
        mapView.locationIndicator = this;
        mapView.invalidate();
    }

    public void disable() {
        if (mapView != null && mapView.locationIndicator == this) {
            mapView.locationIndicator = null;
            mapView.invalidate();
        }
        mapView = null;
    }
}
