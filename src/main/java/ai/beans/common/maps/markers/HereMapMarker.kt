/*
 * Wraps a HERE SDK map marker behind BeansMarkerInterface. Construction builds it from a
 * coordinate and image and attaches string metadata holding the draggable flag and a fresh random
 * id. Hiding sets opacity to zero rather than removing it, and location is read from and written
 * to the marker's own coordinates.
 */
package ai.beans.common.maps.markers

import ai.beans.common.pojo.GeoPoint
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.Metadata
import com.here.sdk.mapview.MapImage
import com.here.sdk.mapview.MapMarker
import java.util.UUID

class HereMapMarker constructor(private var coordinate: GeoCoordinates,
 image: MapImage, private var isDraggable: Boolean = false)
	: BeansMarkerInterface {

	private var hereMarker: MapMarker
	var tag: Any

    init {
        this.hereMarker = MapMarker(coordinate, image)
        var metaData = Metadata()
        metaData?.setString("isDraggable", this.isDraggable.toString())
        metaData?.setString("markerId", UUID.randomUUID().toString())
        this.hereMarker.metadata = metaData
        // The tag defaults to the wrapper itself until setMarkerTag replaces it.
        this.tag = this
    }

    fun getHereMarker(): MapMarker {
        return this.hereMarker
    }

    fun setHereMarker(marker: MapMarker) {
        this.hereMarker = marker
    }

    override fun setMarkerTag(tag: Any) {
       this.tag = tag
    }

    override fun getMarkerTag(): Any {
        return tag
    }

    override fun showMarker() {
        hereMarker.opacity = 1.0
    }

    override fun hideMarker() {
        hereMarker.opacity = 0.0
    }

    override fun showOnTop(onTop: Boolean) {
        // On-top markers get draw order 100, the rest 90, so the former draw above.
        hereMarker.setDrawOrder(if (onTop) 100 else 90)
    }

    override fun getLocation(): GeoPoint {
        // The drawn position: a drag moves the map marker's coordinates directly.
        val point = GeoPoint()
        point.lat = hereMarker.coordinates.latitude
        point.lng = hereMarker.coordinates.longitude
        return point
    }

    override fun setLocation(location: GeoPoint) {
        // A missing latitude or longitude becomes 0.0, and the stored coordinate is replaced too.
        coordinate = GeoCoordinates(location.lat ?: 0.0, location.lng ?: 0.0)
        hereMarker.coordinates = coordinate
    }

}
