// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.mapview;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.engine.SDKNativeEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the markers and polylines added to the map, the map scheme and the enabled features. */
public final class MapScene {
    public interface LoadSceneCallback {
        /** mapError is null when the scene loaded. */
        void onLoadScene(MapError mapError);
    }

    private final MapView mapView;
    final List<MapMarker> markers = new ArrayList<>();
    final List<MapPolyline> polylines = new ArrayList<>();
    private final Map<String, String> features = new HashMap<>();
    MapScheme scheme;

    MapScene(MapView mapView) {
        this.mapView = mapView;
    }

    /** Loads on the main thread later, as the SDK does; needs the shared SDKNativeEngine. */
    public void loadScene(MapScheme mapScheme, LoadSceneCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (SDKNativeEngine.getSharedInstance() == null) {
                callback.onLoadScene(MapError.MISSING_SHARED_SDK_ENGINE);
                return;
            }
            scheme = mapScheme;
            mapView.invalidate();
            callback.onLoadScene(null);
        });
    }

    /** Loads the scene afresh: the markers and polylines added so far are gone. */
    public void reloadScene() {
        markers.clear();
        polylines.clear();
        mapView.invalidate();
    }

    public void addMapMarker(MapMarker marker) {
        if (!markers.contains(marker)) {
            markers.add(marker);
        }
        mapView.invalidate();
    }

    public void removeMapMarker(MapMarker marker) {
        markers.remove(marker);
        mapView.invalidate();
    }

    public void addMapPolyline(MapPolyline polyline) {
        if (!polylines.contains(polyline)) {
            polylines.add(polyline);
        }
        mapView.invalidate();
    }

    public void removeMapPolyline(MapPolyline polyline) {
        polylines.remove(polyline);
        mapView.invalidate();
    }

    public void enableFeatures(Map<String, String> featuresAndModes) {
        features.putAll(featuresAndModes);
    }

    public void disableFeatures(List<String> featureNames) {
        for (String name : featureNames) {
            features.remove(name);
        }
    }

    public Map<String, String> getActiveFeatures() {
        return new HashMap<>(features);
    }
}
