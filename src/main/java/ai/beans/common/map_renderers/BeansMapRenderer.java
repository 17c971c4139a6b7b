package ai.beans.common.map_renderers;

import ai.beans.common.beanbusstation.BeansBusStation;
import ai.beans.common.maps.BeansMapFragmentInterface;
import ai.beans.common.maps.mapproviders.BeansMapViewListener;
import ai.beans.common.maps.markers.BeansMarkerInterface;
import ai.beans.common.ui.core.BeansFragment;

import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.ui.IconGenerator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.UUID;

/**
 * Draws one kind of content on the map of its owner screen. While plugged in, it follows the
 * owner's lifecycle (when it is a LifecycleObserver) and hears the app-wide bus and the owner's
 * bus; setMap gives it the map and registers it for the map's events under rendererId.
 */
public class BeansMapRenderer implements BeansMapViewListener {
    private final BeansFragment parentFragment;
    private final String rendererId = UUID.randomUUID().toString();
    private IconGenerator iconGenerator;
    private BeansMapFragmentInterface mapInterface;
    private EventBus ownerBus;

    public BeansMapRenderer(BeansFragment owner, Bundle savedStateBundle) {
        this.parentFragment = owner;
    }

    public BeansFragment getParentFragment() {
        return parentFragment;
    }

    public String getRendererId() {
        return rendererId;
    }

    public IconGenerator getIconGenerator() {
        return iconGenerator;
    }

    public void setIconGenerator(IconGenerator iconGenerator) {
        this.iconGenerator = iconGenerator;
    }

    public BeansMapFragmentInterface getMapInterface() {
        return mapInterface;
    }

    public void setMap(BeansMapFragmentInterface map) {
        mapInterface = map;
        map.registerMapEventListener(rendererId, this);
    }

    /** Call after the owner's onCreate has begun (its fragmentId names the owner's bus). */
    public void plugIn() {
        if (this instanceof LifecycleObserver) {
            parentFragment.getLifecycle().addObserver((LifecycleObserver) this);
        }
        register(EventBus.getDefault());
        ownerBus = BeansBusStation.BusStation.getBus(parentFragment.getFragmentId());
        register(ownerBus);
        if (mapInterface != null) {
            mapInterface.registerMapEventListener(rendererId, this);
        }
    }

    /** Undoes plugIn; running it twice does no harm. */
    public void unplug() {
        if (this instanceof LifecycleObserver) {
            parentFragment.getLifecycle().removeObserver((LifecycleObserver) this);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (ownerBus != null && ownerBus.isRegistered(this)) {
            ownerBus.unregister(this);
        }
        if (mapInterface != null) {
            mapInterface.unregisterMapEventListener(rendererId);
        }
    }

    private void register(EventBus bus) {
        if (bus == null || bus.isRegistered(this)) {
            return;
        }
        try {
            bus.register(this);
        } catch (EventBusException e) {
            // a renderer with no @Subscribe handler has nothing to hear
        }
    }

    /** Removes what this renderer drew; each renderer removes its own markers and lines. */
    public void clearContent() {
    }

    @Override
    public void mapReady() {
    }

    @Override
    public void onMapClicked(LatLng location) {
    }

    @Override
    public void onMapLongClicked(LatLng location) {
    }

    @Override
    public void mapMoved(LatLngBounds bounds, LatLng oldCenter, LatLng newCenter, Double distanceMoved) {
    }

    @Override
    public void onMapMarkerClicked(BeansMarkerInterface marker) {
    }

    @Override
    public void onInfoWindowClicked(BeansMarkerInterface marker) {
    }

    @Override
    public void onMarkerDragStart(BeansMarkerInterface marker) {
    }

    @Override
    public void onMarkerDrag(BeansMarkerInterface marker) {
    }

    @Override
    public void onMarkerDragEnd(BeansMarkerInterface marker) {
    }
}
