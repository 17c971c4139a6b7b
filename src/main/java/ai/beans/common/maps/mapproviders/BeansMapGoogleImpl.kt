/*
 * Wraps a Google MapView as a BeansMapInterface. The owner forwards its lifecycle calls to it, and
 * onLifecycleOwnerCreate asks for the map asynchronously. ready() stores the map, connects its
 * click, marker-drag, info-window and camera-idle callbacks to the single registered listener, and
 * then raises the ready flag. Shapes come back as thin wrappers that hold the Google object. The
 * markers table maps each Google marker back to its wrapper, so callbacks report the wrapper and
 * the tag it carries. The camera center is cached in currentLocation, which is updated when the
 * camera comes to rest and when setCurrentLocation moves it.
 */
package ai.beans.common.maps.mapproviders

import ai.beans.common.R
import ai.beans.common.maps.boundingbox.BeansMapBoundingBox
import ai.beans.common.maps.circles.BeansCircle
import ai.beans.common.maps.markers.BeansMarkerAttributes
import ai.beans.common.maps.markers.BeansMarkerInterface
import ai.beans.common.maps.polygons.BeansPolygon
import ai.beans.common.maps.polylines.BeansPolyline
import ai.beans.common.maps.tiledownlader.BeansTileInfo
import ai.beans.common.pojo.GeoPoint

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.location.Location
import android.os.Bundle
import android.util.AttributeSet

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

/**
 * The Google base map, drawn by Google Play services (so it draws on a device only). Calls made
 * before the map is ready are dropped, and queries answer from the last known camera.
 */
class BeansMapGoogleImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MapView(context, attrs), BeansMapInterface {

    /**
     * Stays null until getMapAsync answers. Every use goes through a null-safe call, so it has no
     * effect until then.
     */
    private var googleMap: GoogleMap? = null
    private var mapListener: BeansMapViewListener? = null
    /**
     * Has no value (null) until ready sets it to true, and nothing here sets it back to false.
     */
    private val isMapReady = MutableLiveData<Boolean>()
    private var currentLocation = LatLng(0.0, 0.0)
    /**
     * The center at the last camera rest. It is kept apart from currentLocation so that mapMoved's
     * old center is the previous resting place, even after setCurrentLocation has overwritten
     * currentLocation.
     */
    private var idleCenter = LatLng(0.0, 0.0)
    /**
     * Holds only markers made by createMarker. Callbacks for markers missing from it are not
     * reported.
     */
    private val markers = mutableMapOf<Marker, GoogleMapMarker>()

    private fun ready(map: GoogleMap) {
        googleMap = map
        // Turns off the map's built-in my-location button and toolbar, so only the app's own
        // controls appear over the map.
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        map.setOnMapClickListener { mapListener?.onMapClicked(it) }
        map.setOnMapLongClickListener { mapListener?.onMapLongClicked(it) }
        // Returning true consumes the click, so the map neither centers on the marker nor opens
        // its info window. This holds even for a marker missing from the table, which is then
        // reported to nobody.
        map.setOnMarkerClickListener { m -> markers[m]?.let { mapListener?.onMapMarkerClicked(it) }; true }
        map.setOnInfoWindowClickListener { m -> markers[m]?.let { mapListener?.onInfoWindowClicked(it) } }
        map.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(m: Marker) { markers[m]?.let { mapListener?.onMarkerDragStart(it) } }
            override fun onMarkerDrag(m: Marker) { markers[m]?.let { mapListener?.onMarkerDrag(it) } }
            override fun onMarkerDragEnd(m: Marker) { markers[m]?.let { mapListener?.onMarkerDragEnd(it) } }
        })
        // Reported once the camera rests, with the old and new centers and the distance in meters.
        map.setOnCameraIdleListener {
            // On the first rest, old is the initial (0,0), so the first distance is measured from
            // that point. After that, a move from (40.0, -74.0) to (40.001, -74.0) reports about
            // 111 m.
            val old = idleCenter
            currentLocation = map.cameraPosition.target
            idleCenter = currentLocation
            val distance = FloatArray(1)
            Location.distanceBetween(old.latitude, old.longitude, currentLocation.latitude, currentLocation.longitude, distance)
            mapListener?.mapMoved(map.projection.visibleRegion.latLngBounds, old, currentLocation, distance[0].toDouble())
        }
        // The flag is set before mapReady is called, so a listener that checks readiness inside
        // mapReady already sees true.
        isMapReady.value = true
        mapListener?.mapReady()
    }

    /**
     * Holds one listener only, and a new registration replaces the previous one.
     */
    override fun registerMapEventListener(listener: BeansMapViewListener) {
        mapListener = listener
        // Replays mapReady for a listener registered after the map came.
        if (isMapReady.value == true) listener.mapReady()
    }

    override fun createMarker(attributes: BeansMarkerAttributes): BeansMarkerInterface? {
        // A missing location becomes 0.0. The default anchor (0.5, 1) is the bottom center of the
        // image, so a pin's tip sits on the point.
        val options = MarkerOptions()
            .position(LatLng(attributes.location?.lat ?: 0.0, attributes.location?.lng ?: 0.0))
            .anchor(attributes.anchor?.x ?: 0.5f, attributes.anchor?.y ?: 1f)
            .draggable(attributes.isDraggable)
        attributes.bitmap?.let { options.icon(BitmapDescriptorFactory.fromBitmap(it)) }
        // Returns null before the map is ready. A wrapper enters the table only when the Google
        // marker was actually added.
        val marker = googleMap?.addMarker(options) ?: return null
        return GoogleMapMarker(marker).also { markers[marker] = it }
    }

    /**
     * Other marker types are ignored. Taking the marker out of the table stops any later callback
     * from reporting the removed marker.
     */
    override fun removeMarker(marker: BeansMarkerInterface) {
        if (marker is GoogleMapMarker) {
            marker.marker.remove()
            markers.remove(marker.marker)
        }
    }

    override fun showMarker(marker: BeansMarkerInterface) {
        marker.showMarker()
    }

    override fun hideMarker(marker: BeansMarkerInterface) {
        marker.hideMarker()
    }

    override fun updateMarkerIcon(marker: BeansMarkerInterface, icon: Bitmap) {
        if (marker is GoogleMapMarker) marker.marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
    }

    /**
     * Answers from the cache, not the live camera. During an animated move it already holds the
     * target.
     */
    override fun getCurrentLocation(): GeoPoint = GeoPoint(currentLocation.latitude, currentLocation.longitude)

    override fun setCurrentLocation(location: GeoPoint, zoomLevel: Float?, animate: Boolean) {
        val target = LatLng(location.lat ?: 0.0, location.lng ?: 0.0)
        val update = if (zoomLevel != null) CameraUpdateFactory.newLatLngZoom(target, zoomLevel) else CameraUpdateFactory.newLatLng(target)
        if (animate) googleMap?.animateCamera(update) else googleMap?.moveCamera(update)
        // Set at once, before any animation ends and even when the map is not ready yet. The next
        // camera rest overwrites it with the real center.
        currentLocation = target
    }

    /**
     * 0f before the map is ready.
     */
    override fun getCurrentZoomLevel(): Float = googleMap?.cameraPosition?.zoom ?: 0f

    override fun setCurrentZoomLevel(zoom: Float) {
        googleMap?.moveCamera(CameraUpdateFactory.zoomTo(zoom))
    }

    /**
     * Removes every marker, line, polygon and circle on the map. Emptying the table stops old
     * wrappers from being reported, but wrappers that callers still hold refer to removed objects.
     */
    override fun clearMapContents() {
        googleMap?.clear()
        markers.clear()
    }

    override fun fromScreenLocation(point: Point): GeoPoint {
        // Answers (0,0) for any point before the map is ready.
        val p = googleMap?.projection?.fromScreenLocation(point) ?: LatLng(0.0, 0.0)
        return GeoPoint(p.latitude, p.longitude)
    }

    override fun setCurrentBounds(points: ArrayList<GeoPoint>, width: Int, height: Int, padding: Int, animate: Boolean) {
        // LatLngBounds.Builder.build throws when no point was included, so an empty list leaves
        // the camera where it is.
        if (points.isEmpty()) return
        val update = CameraUpdateFactory.newLatLngBounds(bounds(points), width, height, padding)
        if (animate) googleMap?.animateCamera(update) else googleMap?.moveCamera(update)
    }

    override fun getVisibleMapBounds(): BeansMapBoundingBox {
        // Corners map to edges as west = southwest longitude, north = northeast latitude, east =
        // northeast longitude and south = southwest latitude. Before the map is ready the box is
        // all zeros, which contains only the point (0,0).
        val b = googleMap?.projection?.visibleRegion?.latLngBounds ?: return BeansMapBoundingBox(0.0, 0.0, 0.0, 0.0)
        return BeansMapBoundingBox(b.southwest.longitude, b.northeast.latitude, b.northeast.longitude, b.southwest.latitude)
    }

    override fun getBoundsForLocations(points: ArrayList<GeoPoint>): BeansMapBoundingBox {
        // Returns a zero box rather than calling bounds, which would throw on an empty list.
        if (points.isEmpty()) return BeansMapBoundingBox(0.0, 0.0, 0.0, 0.0)
        val b = bounds(points)
        return BeansMapBoundingBox(b.southwest.longitude, b.northeast.latitude, b.northeast.longitude, b.southwest.latitude)
    }

    /**
     * Missing coordinates become 0.0. For example, the points (10, 20) and (null, 30) give a box
     * spanning latitudes 0 to 10 and longitudes 20 to 30.
     */
    private fun bounds(points: List<GeoPoint>): LatLngBounds =
        LatLngBounds.builder().apply { points.forEach { include(LatLng(it.lat ?: 0.0, it.lng ?: 0.0)) } }.build()

    private fun latLngs(points: List<GeoPoint>) = points.map { LatLng(it.lat ?: 0.0, it.lng ?: 0.0) }

    /**
     * The color is read from resources on every use, not cached.
     */
    private val pathColor get() = ResourcesCompat.getColor(resources, R.color.route_stop_path, null)

    override fun getMapReadyFlag(): MutableLiveData<Boolean> = isMapReady

    /**
     * The line is 7 screen pixels wide in the path color. Returns null before the map is ready.
     */
    override fun createPolyline(points: ArrayList<GeoPoint>): BeansPolyline? =
        googleMap?.addPolyline(PolylineOptions().addAll(latLngs(points)).color(pathColor).width(7f))?.let { GooglePolyline(it) }

    override fun showPolyline(polyline: BeansPolyline) {
        (polyline as? GooglePolyline)?.polyline?.isVisible = true
    }

    override fun hidePolyline(polyline: BeansPolyline) {
        (polyline as? GooglePolyline)?.polyline?.isVisible = false
    }

    override fun removePolyline(polyline: BeansPolyline) {
        (polyline as? GooglePolyline)?.polyline?.remove()
    }

    /**
     * ANDing with 0x40FFFFFF keeps the red, green and blue of the path color and keeps only the
     * 0x40 bit of the alpha. An opaque color (alpha 0xFF) therefore fills at alpha 0x40, about a
     * quarter opaque. The same fill is used in createPolygon.
     */
    override fun createCircle(center: GeoPoint, radius: Double): BeansCircle? =
        googleMap?.addCircle(CircleOptions().center(LatLng(center.lat ?: 0.0, center.lng ?: 0.0)).radius(radius)
            .strokeColor(pathColor).fillColor(pathColor and 0x40FFFFFF))?.let { GoogleCircle(it) }

    override fun showCircle(circle: BeansCircle) {
        (circle as? GoogleCircle)?.circle?.isVisible = true
    }

    override fun hideCircle(circle: BeansCircle) {
        (circle as? GoogleCircle)?.circle?.isVisible = false
    }

    override fun removeCircle(circle: BeansCircle) {
        (circle as? GoogleCircle)?.circle?.remove()
    }

    override fun createPolygon(points: ArrayList<GeoPoint>): BeansPolygon? =
        googleMap?.addPolygon(PolygonOptions().addAll(latLngs(points)).strokeColor(pathColor).fillColor(pathColor and 0x40FFFFFF))
            ?.let { GooglePolygon(it) }

    override fun showPolygon(polygon: BeansPolygon) {
        (polygon as? GooglePolygon)?.polygon?.isVisible = true
    }

    override fun hidePolygon(polygon: BeansPolygon) {
        (polygon as? GooglePolygon)?.polygon?.isVisible = false
    }

    override fun removePolygon(polygon: BeansPolygon) {
        (polygon as? GooglePolygon)?.polygon?.remove()
    }

    override fun enableSatelliteView(shouldEnableSatellite: Boolean) {
        // Satellite view uses the hybrid type, which is satellite imagery with roads and labels on
        // top.
        googleMap?.mapType = if (shouldEnableSatellite) GoogleMap.MAP_TYPE_HYBRID else GoogleMap.MAP_TYPE_NORMAL
    }

    /**
     * Reports false before the map is ready, because a null map type never equals hybrid.
     * Likewise, isTrafficEnabled reports false then.
     */
    override fun isSatelliteViewEnabled(): Boolean = googleMap?.mapType == GoogleMap.MAP_TYPE_HYBRID

    override fun enableTraffic(shouldEnableTraffic: Boolean) {
        googleMap?.isTrafficEnabled = shouldEnableTraffic
    }

    override fun isTrafficEnabled(): Boolean = googleMap?.isTrafficEnabled == true

    /** The map's my-location layer follows the given source (the caller holds the location permission). */
    @SuppressLint("MissingPermission")
    override fun setLocationProvider(locationSource: LocationSource) {
        // The source is set first, so that when the my-location layer switches on it calls
        // activate on this source. Nothing happens before the map is ready.
        googleMap?.setLocationSource(locationSource)
        googleMap?.isMyLocationEnabled = true
    }

    /** The Google map keeps its own cache and offers no area download. */
    override fun getTileInfoForCurrentBounds(minZoom: Int, maxZoom: Int): BeansTileInfo? = null

    /**
     * Does nothing, since this provider has no area download.
     */
    override fun downloadTilesForVisibleRegion(context: Context, minZoom: Int, maxZoom: Int) {
    }

    /**
     * MapView must receive onCreate before getMapAsync. ready then runs later, when the map has
     * loaded.
     */
    override fun onLifecycleOwnerCreate(savedInstanceState: Bundle?) {
        onCreate(savedInstanceState)
        getMapAsync { ready(it) }
    }

    override fun onLifecycleOwnerStart() {
        onStart()
    }

    override fun onLifecycleOwnerResume() {
        onResume()
    }

    override fun onLifecycleOwnerPause() {
        onPause()
    }

    override fun onLifecycleOwnerStop() {
        onStop()
    }

    override fun onLifecycleOwnerDestroy() {
        onDestroy()
    }

    override fun onLowMemoryWarning() {
        onLowMemory()
    }
}

/** A marker of the Google map. Until setMarkerTag, its tag is itself. */
class GoogleMapMarker(val marker: Marker) : BeansMarkerInterface {
    /**
     * Defaults to the wrapper itself, so getMarkerTag never returns null.
     */
    private var tag: Any = this

    override fun setMarkerTag(tag: Any) {
        this.tag = tag
    }

    override fun getMarkerTag(): Any = tag

    override fun showMarker() {
        marker.isVisible = true
    }

    override fun hideMarker() {
        marker.isVisible = false
    }

    override fun showOnTop(onTop: Boolean) {
        // A zIndex of 1 draws this marker above markers at 0, and false puts it back at 0.
        marker.zIndex = if (onTop) 1f else 0f
    }

    override fun getLocation(): GeoPoint = GeoPoint(marker.position.latitude, marker.position.longitude)

    override fun setLocation(location: GeoPoint) {
        // Missing coordinates become 0.0, as in createMarker.
        marker.position = LatLng(location.lat ?: 0.0, location.lng ?: 0.0)
    }
}

/** A polyline of the Google map. */
class GooglePolyline(val polyline: Polyline) : BeansPolyline

/** A polygon of the Google map. */
class GooglePolygon(val polygon: Polygon) : BeansPolygon

/** A circle of the Google map. */
class GoogleCircle(val circle: Circle) : BeansCircle
