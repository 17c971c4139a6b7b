/*
 * Draws the map screen's markers, routes, areas and camera on an osmdroid MapView that is itself
 * the provider, so each call edits its overlay list and redraws. Taps, long presses, resting
 * camera moves and first layout arrive through overlays and listeners set up at construction. They
 * go out to the single registered listener, and currentLocation and movedCenter carry the center
 * from one move to the next. Shapes are inserted below the first marker and markers are appended
 * on top, which keeps pins drawn over routes. Each handle class wraps its osmdroid overlay, and a
 * handle of another type only causes a redraw.
 */
package ai.beans.common.maps.mapproviders

import ai.beans.common.R
import ai.beans.common.location.LocationHolder
import ai.beans.common.maps.boundingbox.BeansMapBoundingBox
import ai.beans.common.maps.circles.BeansCircle
import ai.beans.common.maps.markers.BeansMarkerAttributes
import ai.beans.common.maps.markers.BeansMarkerInterface
import ai.beans.common.maps.polygons.BeansPolygon
import ai.beans.common.maps.polylines.BeansPolyline
import ai.beans.common.maps.tiledownlader.BeansTileInfo
import ai.beans.common.pojo.GeoPoint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.os.Bundle
import android.util.AttributeSet

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import org.osmdroid.config.Configuration
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.cachemanager.CacheManager
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

/** The osmdroid point of a map point (0 where a coordinate is missing). */
private fun osmPoint(point: GeoPoint?) = org.osmdroid.util.GeoPoint(point?.lat ?: 0.0, point?.lng ?: 0.0)

/**
 * The OpenStreetMap base map, drawn by osmdroid. Its tiles come from OpenTopoMap, an OSM map whose
 * tile policy allows the offline screen's area download (the standard OSM tile server refuses bulk
 * downloads, and osmdroid's cache manager enforces that).
 */
class BeansMapOSMImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MapView(configured(context), attrs), BeansMapInterface {

    // Its function runs as the superclass constructor's argument, before the MapView exists, which
    // is why it cannot be an instance method.
    companion object {
        /** osmdroid reads its settings (cache place, user agent) before its first map view is made. */
        private fun configured(context: Context): Context = context.also {
            // Settings come from a private preferences file named osmdroid, and the package name
            // becomes the user agent sent to tile servers.
            Configuration.getInstance().load(it, it.getSharedPreferences("osmdroid", Context.MODE_PRIVATE))
            Configuration.getInstance().userAgentValue = it.packageName
        }
    }

    private var mapListener: BeansMapViewListener? = null
    // Empty until first layout, then true; nothing sets it back to false.
    private val isMapReady = MutableLiveData<Boolean>()
    /** The last center reported to mapMoved, or set by setCurrentLocation. */
    private var currentLocation = LatLng(0.0, 0.0)
    /** The center last reported to mapMoved; moves are measured from here. */
    private var movedCenter = LatLng(0.0, 0.0)
    // Set only by setLocationProvider; setCurrentBounds reads its location when given no points.
    private var locationHolder: LocationHolder? = null
    private var myLocationOverlay: MyLocationNewOverlay? = null
    private var isSatelliteOn = false

    init {
        setTileSource(TileSourceFactory.OpenTopo)
        // Pinch zoom takes the place of the zoom buttons hidden on the next line.
        setMultiTouchControls(true)
        zoomController.setVisibility(org.osmdroid.views.CustomZoomButtonsController.Visibility.NEVER)
        // Below the markers, so a tap on a marker is the marker's.
        overlays.add(0, MapEventsOverlay(object : MapEventsReceiver {
            override fun singleTapConfirmedHelper(p: org.osmdroid.util.GeoPoint): Boolean {
                mapListener?.onMapClicked(LatLng(p.latitude, p.longitude))
                // False leaves the tap unconsumed, so other overlays may still act on it.
                return false
            }

            override fun longPressHelper(p: org.osmdroid.util.GeoPoint): Boolean {
                mapListener?.onMapLongClicked(LatLng(p.latitude, p.longitude))
                // True consumes the long press so no other overlay handles it.
                return true
            }
        }))
        // Reported once the camera rests, with the old and new centers and the distance in meters.
        addMapListener(DelayedMapListener(object : MapListener {
            // A scroll and a zoom end the same way, and the 200 ms delay turns a fling or pinch
            // into one report after it stops, not one per frame.
            override fun onScroll(event: ScrollEvent?) = triggerMapMoved()
            override fun onZoom(event: ZoomEvent?) = triggerMapMoved()
        }, 200))
        // Fires once the view has its first size, when projection and bounding box become usable;
        // the flag is set before mapReady so a listener checking it there sees true.
        addOnFirstLayoutListener { _, _, _, _, _ ->
            isMapReady.value = true
            mapListener?.mapReady()
        }
    }

    private fun triggerMapMoved(): Boolean {
        // old is read before movedCenter is overwritten; before any report it is (0, 0), so the
        // first distance is measured from there.
        val old = movedCenter
        val center = mapCenter
        currentLocation = LatLng(center.latitude, center.longitude)
        movedCenter = currentLocation
        val distance = FloatArray(1)
        // distanceBetween writes the distance in meters into distance[0].
        Location.distanceBetween(old.latitude, old.longitude, center.latitude, center.longitude, distance)
        // The visible box becomes south-west and north-east corners, the order LatLngBounds takes.
        val box = boundingBox
        mapListener?.mapMoved(LatLngBounds(LatLng(box.latSouth, box.lonWest), LatLng(box.latNorth, box.lonEast)),
            old, currentLocation, distance[0].toDouble())
        // True tells osmdroid the event was handled.
        return true
    }

    override fun registerMapEventListener(listener: BeansMapViewListener) {
        mapListener = listener
        // Replays mapReady for a listener registered after the first layout.
        if (isMapReady.value == true) listener.mapReady()
    }

    override fun createMarker(attributes: BeansMarkerAttributes): BeansMarkerInterface {
        // The wrapper made below is the object every marker callback hands to the listener, so the
        // listener can read its tag.
        val marker = Marker(this)
        marker.position = osmPoint(attributes.location)
        attributes.bitmap?.let { marker.icon = BitmapDrawable(resources, it) }
        val anchor = attributes.anchor
        // With no anchor given, the icon is centered horizontally with its bottom edge on the
        // location, as a pin is.
        marker.setAnchor(anchor?.x ?: Marker.ANCHOR_CENTER, anchor?.y ?: Marker.ANCHOR_BOTTOM)
        marker.isDraggable = attributes.isDraggable
        val osmMarker = OSMMapMarker(marker, this)
        // This replaces osmdroid's default click handling; returning true stops the tap there, so
        // no info window opens and the map gets no click.
        marker.setOnMarkerClickListener { _, _ ->
            mapListener?.onMapMarkerClicked(osmMarker)
            true
        }
        marker.setOnMarkerDragListener(object : Marker.OnMarkerDragListener {
            override fun onMarkerDragStart(m: Marker?) { mapListener?.onMarkerDragStart(osmMarker) }
            override fun onMarkerDrag(m: Marker?) { mapListener?.onMarkerDrag(osmMarker) }
            override fun onMarkerDragEnd(m: Marker?) { mapListener?.onMarkerDragEnd(osmMarker) }
        })
        // Appended last, so a new marker is drawn above every shape and every earlier marker.
        overlays.add(marker)
        // invalidate redraws the view with the changed overlay list; the other edits below do the
        // same.
        invalidate()
        return osmMarker
    }

    override fun removeMarker(marker: BeansMarkerInterface) {
        // Markers of another type are ignored.
        if (marker is OSMMapMarker) overlays.remove(marker.marker)
        invalidate()
    }

    override fun showMarker(marker: BeansMarkerInterface) {
        marker.showMarker()
    }

    override fun hideMarker(marker: BeansMarkerInterface) {
        marker.hideMarker()
    }

    override fun updateMarkerIcon(marker: BeansMarkerInterface, icon: Bitmap) {
        if (marker is OSMMapMarker) marker.marker.icon = BitmapDrawable(resources, icon)
        invalidate()
    }

    override fun getCurrentLocation(): GeoPoint = GeoPoint(currentLocation.latitude, currentLocation.longitude)

    override fun setCurrentLocation(location: GeoPoint, zoomLevel: Float?, animate: Boolean) {
        val point = osmPoint(location)
        if (animate) {
            // The camera moves over 500 ms.
            controller.animateTo(point, zoomLevel?.toDouble(), 500L)
        } else {
            // Without animation, the zoom is set first and only when given, then the center.
            zoomLevel?.let { controller.setZoom(it.toDouble()) }
            controller.setCenter(point)
        }
        // Set at once to the target, even while an animation runs; movedCenter is left alone, so
        // the next mapMoved still measures from the last reported center.
        currentLocation = LatLng(point.latitude, point.longitude)
    }

    // osmdroid zooms in fractional steps, and its double is narrowed to a float here.
    override fun getCurrentZoomLevel(): Float = zoomLevelDouble.toFloat()

    override fun setCurrentZoomLevel(zoom: Float) {
        controller.setZoom(zoom.toDouble())
    }

    /** Takes every marker and shape off the map; the map's own layers (taps, my location) stay. */
    override fun clearMapContents() {
        // Circles are Polygon overlays too, so they are removed along with the polygons.
        overlays.removeAll { it is Marker || it is Polyline || it is Polygon }
        invalidate()
    }

    override fun fromScreenLocation(point: Point): GeoPoint {
        // Pixel coordinates are relative to this view's top-left corner.
        val p = projection.fromPixels(point.x, point.y)
        return GeoPoint(p.latitude, p.longitude)
    }

    override fun setCurrentBounds(points: ArrayList<GeoPoint>, width: Int, height: Int, padding: Int, animate: Boolean) {
        // With no points, the map recenters on the holder's location and keeps its zoom.
        if (points.isEmpty()) {
            // If no location provider was set or it has no location yet, the camera stays where it
            // is.
            locationHolder?.currentLocation?.let { controller.setCenter(org.osmdroid.util.GeoPoint(it.latitude, it.longitude)) }
        } else {
            zoomToBoundingBox(box(points), animate, padding)
        }
    }

    override fun getVisibleMapBounds(): BeansMapBoundingBox = boundingBox.let {
        // BeansMapBoundingBox takes west, north, east and south in that order.
        BeansMapBoundingBox(it.lonWest, it.latNorth, it.lonEast, it.latSouth)
    }

    override fun getBoundsForLocations(points: ArrayList<GeoPoint>): BeansMapBoundingBox = box(points).let {
        BeansMapBoundingBox(it.lonWest, it.latNorth, it.lonEast, it.latSouth)
    }

    // The box spans the smallest and largest latitude and longitude among the points.
    private fun box(points: List<GeoPoint>): BoundingBox =
        BoundingBox.fromGeoPoints(points.map(::osmPoint))

    // Looked up from resources each time it is read.
    private val pathColor get() = ResourcesCompat.getColor(resources, R.color.route_stop_path, null)

    /** Under the markers, so the pins stay on top of the shape. */
    private fun addUnderMarkers(shape: org.osmdroid.views.overlay.Overlay) {
        // For example, with overlays [taps, line, marker A, marker B] a new shape goes to index 2,
        // between the line and marker A; with no markers it goes at the end.
        overlays.add(overlays.indexOfFirst { it is Marker }.takeIf { it >= 0 } ?: overlays.size, shape)
        invalidate()
    }

    override fun getMapReadyFlag(): MutableLiveData<Boolean> = isMapReady

    override fun createPolyline(points: ArrayList<GeoPoint>): BeansPolyline {
        val line = Polyline(this)
        line.setPoints(points.map(::osmPoint))
        line.outlinePaint.color = pathColor
        // The stroke width is in pixels.
        line.outlinePaint.strokeWidth = 7f
        // With no info window, tapping the line opens no bubble.
        line.infoWindow = null
        addUnderMarkers(line)
        return OSMPolyline(line)
    }

    // A handle of another type casts to null, so only the redraw happens.
    override fun showPolyline(polyline: BeansPolyline) = setShown((polyline as? OSMPolyline)?.polyline, true)

    override fun hidePolyline(polyline: BeansPolyline) = setShown((polyline as? OSMPolyline)?.polyline, false)

    override fun removePolyline(polyline: BeansPolyline) {
        // remove(null) finds nothing, so a handle of another type leaves the map unchanged.
        overlays.remove((polyline as? OSMPolyline)?.polyline)
        invalidate()
    }

    private fun setShown(shape: org.osmdroid.views.overlay.PolyOverlayWithIW?, shown: Boolean) {
        // A hidden shape keeps its place in the overlay list, so showing it again keeps it under
        // the markers.
        shape?.isVisible = shown
        invalidate()
    }

    private fun addPolygon(points: List<org.osmdroid.util.GeoPoint>): Polygon {
        val polygon = Polygon(this)
        polygon.points = points
        // The mask keeps the RGB and keeps only the 0x40 bit of alpha. An opaque 0xFF3366CC
        // becomes 0x403366CC, about a quarter opaque, so the fill is a tint while the outline
        // stays full strength.
        polygon.fillPaint.color = pathColor and 0x40FFFFFF
        polygon.outlinePaint.color = pathColor
        polygon.infoWindow = null
        addUnderMarkers(polygon)
        return polygon
    }

    override fun createCircle(center: GeoPoint, radius: Double): BeansCircle =
        OSMCircle(addPolygon(Polygon.pointsAsCircle(osmPoint(center), radius)))

    override fun showCircle(circle: BeansCircle) = setShown((circle as? OSMCircle)?.polygon, true)

    override fun hideCircle(circle: BeansCircle) = setShown((circle as? OSMCircle)?.polygon, false)

    override fun removeCircle(circle: BeansCircle) {
        overlays.remove((circle as? OSMCircle)?.polygon)
        invalidate()
    }

    override fun createPolygon(points: ArrayList<GeoPoint>): BeansPolygon =
        OSMPolygon(addPolygon(points.map(::osmPoint)))

    override fun showPolygon(polygon: BeansPolygon) = setShown((polygon as? OSMPolygon)?.polygon, true)

    override fun hidePolygon(polygon: BeansPolygon) = setShown((polygon as? OSMPolygon)?.polygon, false)

    override fun removePolygon(polygon: BeansPolygon) {
        overlays.remove((polygon as? OSMPolygon)?.polygon)
        invalidate()
    }

    /** Satellite imagery from the US National Map; off, the OSM map again. */
    override fun enableSatelliteView(shouldEnableSatellite: Boolean) {
        setTileSource(if (shouldEnableSatellite) TileSourceFactory.USGS_SAT else TileSourceFactory.OpenTopo)
        isSatelliteOn = shouldEnableSatellite
    }

    override fun isSatelliteViewEnabled(): Boolean = isSatelliteOn

    /** OpenStreetMap has no traffic layer. */
    override fun enableTraffic(shouldEnableTraffic: Boolean) {
    }

    override fun isTrafficEnabled(): Boolean = false

    /** Shows the holder's locations as the my-location dot. */
    override fun setLocationProvider(locationSource: LocationSource) {
        // Any other LocationSource is ignored, leaving the existing dot and locationHolder as they
        // were.
        if (locationSource !is LocationHolder) return
        locationHolder = locationSource
        // The earlier overlay is removed and detached first, so only one dot and one subscription
        // exist.
        myLocationOverlay?.let { overlays.remove(it); it.onDetach(this) }
        myLocationOverlay = MyLocationNewOverlay(object : IMyLocationProvider {
            override fun startLocationProvider(consumer: IMyLocationConsumer): Boolean {
                // enableMyLocation below calls this, and each location the holder delivers goes to
                // the overlay.
                locationSource.activate { consumer.onLocationChanged(it, this) }
                return true
            }

            override fun stopLocationProvider() = locationSource.deactivate()

            // Gives the overlay the holder's latest location before any new one arrives.
            override fun getLastKnownLocation(): Location? = locationSource.currentLocation

            override fun destroy() {}
        }, this).also {
            // Starts the provider above, which activates the holder, and puts the dot on top of
            // the overlays.
            it.enableMyLocation()
            overlays.add(it)
        }
    }

    /** The number of tiles the visible area takes at those zooms, at about 15 KB a tile, in MB. */
    override fun getTileInfoForCurrentBounds(minZoom: Int, maxZoom: Int): BeansTileInfo =
        BeansTileInfo(CacheManager(this).possibleTilesInArea(boundingBox, minZoom, maxZoom) * 15.0 / 1024)

    /** osmdroid's cache manager downloads the visible area's tiles, with its progress dialog. */
    override fun downloadTilesForVisibleRegion(context: Context, minZoom: Int, maxZoom: Int) {
        // Returns at once while the download runs; context hosts osmdroid's progress dialog.
        CacheManager(this).downloadAreaAsync(context, boundingBox, minZoom, maxZoom)
    }

    // Create, start and stop need nothing here; resume, pause and destroy forward to osmdroid.
    override fun onLifecycleOwnerCreate(savedInstanceState: Bundle?) {
    }

    override fun onLifecycleOwnerStart() {
    }

    override fun onLifecycleOwnerResume() {
        // Passed on to the MapView, which passes it on to its overlays.
        onResume()
    }

    override fun onLifecycleOwnerPause() {
        onPause()
    }

    override fun onLifecycleOwnerStop() {
    }

    override fun onLifecycleOwnerDestroy() {
        // onDetach releases the tile provider and detaches the overlays, so the view is not to be
        // used after this.
        onDetach()
    }

    override fun onLowMemoryWarning() {
        // Drops the tiles held in memory, which get reloaded as needed.
        tileProvider.clearTileCache()
    }
}

/** A marker of the OSM map, wrapping osmdroid's Marker overlay. Until setMarkerTag, its tag is itself. */
class OSMMapMarker(val marker: Marker, private val map: MapView) : BeansMarkerInterface {
    /**
     * Defaults to the wrapper itself, so getMarkerTag never returns null.
     */
    private var tag: Any = this

    override fun setMarkerTag(tag: Any) {
        this.tag = tag
    }

    override fun getMarkerTag(): Any = tag

    override fun showMarker() {
        // Only the visibility flag changes; the marker keeps its place in the overlay list.
        marker.setVisible(true)
        map.invalidate()
    }

    override fun hideMarker() {
        marker.setVisible(false)
        map.invalidate()
    }

    /** Markers on top are drawn last, so they cover the rest and take a tap first. */
    override fun showOnTop(onTop: Boolean) {
        // remove returns false when the marker is no longer on the map, so a removed marker is not
        // brought back. onTop false leaves the order unchanged.
        if (onTop && map.overlays.remove(marker)) map.overlays.add(marker)
        map.invalidate()
    }

    override fun getLocation(): GeoPoint = GeoPoint(marker.position.latitude, marker.position.longitude)

    override fun setLocation(location: GeoPoint) {
        // Moves the marker at once, without animation.
        marker.position = osmPoint(location)
        map.invalidate()
    }
}

/** A polyline of the OSM map. */
class OSMPolyline(val polyline: Polyline) : BeansPolyline

/** A polygon of the OSM map. */
class OSMPolygon(val polygon: Polygon) : BeansPolygon

/** A circle of the OSM map: a polygon of the points around it. */
class OSMCircle(val polygon: Polygon) : BeansCircle
