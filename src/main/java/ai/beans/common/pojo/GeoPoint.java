/*
 * Holds a latitude and longitude as nullable Doubles, set through the constructor or the setters.
 * getLatitude and getLongitude return the same fields as getLat and getLng.
 */
package ai.beans.common.pojo;

/**
 * A latitude and longitude. Its toString() is the "lat,lng" form that query parameters take.
 */
public class GeoPoint {
    private Double lat;
    private Double lng;

    public GeoPoint() {
    }

    public GeoPoint(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLatitude() {
        return lat;
    }

    public Double getLongitude() {
        return lng;
    }

    public String latitudeAsString() {
        return String.valueOf(lat);
    }

    public String longitudeAsString() {
        return String.valueOf(lng);
    }

    @Override
    public String toString() {
        // A point with lat 1.5 and lng 2.0 gives "1.5,2.0"; an unset field prints as "null", and
        // so does latitudeAsString or longitudeAsString.
        return lat + "," + lng;
    }
}
