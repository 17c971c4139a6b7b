/*
 * Describes the JSON reply of a search as a tree that Gson fills: the top-level "search_response"
 * object carries map settings (center, zoom, polygon), a single apt point and a gmaps point, lists
 * of entrance, elevator, parking and extra points, and strings and flags for replacement address
 * text and a link. Points use SearchResponseItem or, for the "extra" list,
 * SearchResponseExtraItem, which adds a "type" string, and both place their marker with LatLng.
 * Gson sets each field from the key named in its @SerializedName, so those strings must match the
 * server's keys; the accessors are for callers only.
 */
package ai.beans.isp.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetSearchResponseParser {
    @SerializedName("search_response")
    public SearchResponse searchResponse;

    public SearchResponse getSearchResponse() {
        return searchResponse;
    }

    public void setSearchResponse(SearchResponse searchResponse) {
        this.searchResponse = searchResponse;
    }

    /**
     * Absent keys leave every object, list and boxed field here null, so mapCenter, apt, gmaps,
     * polygon, zoom and each list need a null check before use.
     */
    public class SearchResponse {
        @SerializedName("id")
        public String id;

        @SerializedName("notes")
        public String notes;

        /**
         * Only mapCenter itself can be null; once present, its lat and lng are primitive doubles
         * inside LatLng.
         */
        @SerializedName("map_center")
        public LatLng mapCenter;

        @SerializedName("zoom")
        public Double zoom;

        /**
         * apt is a single point, whereas entrance, elevator and parking hold arrays of the same
         * item type.
         */
        @SerializedName("apt")
        public SearchResponseItem apt;

        @SerializedName("entrance")
        public ArrayList<SearchResponseItem> entrance;

        @SerializedName("elevator")
        public ArrayList<SearchResponseItem> elevator;

        @SerializedName("parking")
        public ArrayList<SearchResponseItem> parking;

        /**
         * Uses SearchResponseExtraItem, whose "type" key tells its entries apart, instead of the
         * shared SearchResponseItem.
         */
        @SerializedName("extra")
        public ArrayList<SearchResponseExtraItem> extra;

        @SerializedName("gmaps")
        public SearchResponseItem gmaps;

        @SerializedName("polygon")
        public Polygon polygon;

        @SerializedName("box_content")
        public String boxContent;

        /**
         * Boxed Boolean: writing if (getIncludeGmaps()) throws when the key is absent, while
         * Boolean.TRUE.equals(getIncludeGmaps()) treats absence as false.
         */
        @SerializedName("include_gmaps")
        public Boolean includeGmaps;

        /**
         * Parsed independently of replacementAddress and replacementApt, so a true flag can arrive
         * alongside null replacement strings.
         */
        @SerializedName("replace_textfields")
        public Boolean replaceTextfields;

        @SerializedName("replacement_address")
        public String replacementAddress;

        @SerializedName("replacement_apt")
        public String replacementApt;

        @SerializedName("link")
        public String link;

        @SerializedName("link_text")
        public String linkText;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public LatLng getMapCenter() {
            return mapCenter;
        }

        public void setMapCenter(LatLng mapCenter) {
            this.mapCenter = mapCenter;
        }

        public Double getZoom() {
            return zoom;
        }

        public void setZoom(Double zoom) {
            this.zoom = zoom;
        }

        public SearchResponseItem getApt() {
            return apt;
        }

        public void setApt(SearchResponseItem apt) {
            this.apt = apt;
        }

        public ArrayList<SearchResponseItem> getEntrance() {
            return entrance;
        }

        public void setEntrance(ArrayList<SearchResponseItem> entrance) {
            this.entrance = entrance;
        }

        public ArrayList<SearchResponseItem> getElevator() {
            return elevator;
        }

        public void setElevator(ArrayList<SearchResponseItem> elevator) {
            this.elevator = elevator;
        }

        public ArrayList<SearchResponseItem> getParking() {
            return parking;
        }

        public void setExtra(ArrayList<SearchResponseExtraItem> extra) {
            this.extra = extra;
        }

        public ArrayList<SearchResponseExtraItem> getExtra() {
            return extra;
        }

        public void setParking(ArrayList<SearchResponseItem> parking) {
            this.parking = parking;
        }

        public SearchResponseItem getGmaps() {
            return gmaps;
        }

        public void setGmaps(SearchResponseItem gmaps) {
            this.gmaps = gmaps;
        }

        public Polygon getPolygon() {
            return polygon;
        }

        public void setPolygon(Polygon polygon) {
            this.polygon = polygon;
        }

        public String getBoxContent() {
            return boxContent;
        }

        public void setBoxContent(String boxContent) {
            this.boxContent = boxContent;
        }

        public Boolean getIncludeGmaps() {
            return includeGmaps;
        }

        public void setIncludeGmaps(Boolean includeGmaps) {
            this.includeGmaps = includeGmaps;
        }

        public Boolean getReplaceTextfields() {
            return replaceTextfields;
        }

        public void setReplaceTextfields(Boolean replaceTextfields) {
            this.replaceTextfields = replaceTextfields;
        }

        public String getReplacementAddress() {
            return replacementAddress;
        }

        public void setReplacementAddress(String replacementAddress) {
            this.replacementAddress = replacementAddress;
        }

        public String getReplacementApt() {
            return replacementApt;
        }

        public void setReplacementApt(String replacementApt) {
            this.replacementApt = replacementApt;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLinkText() {
            return linkText;
        }

        public void setLinkText(String linkText) {
            this.linkText = linkText;
        }

        /**
         * Shared shape for the apt, gmaps, entrance, elevator and parking points; any key missing
         * from one entry leaves that field null, so a parking entry without "floor" gives
         * getFloor() == null.
         */
        public class SearchResponseItem {
            @SerializedName("text")
            public String text;

            @SerializedName("marker")
            public LatLng marker;

            @SerializedName("floor")
            public Integer floor;

            @SerializedName("direct_entry")
            public Boolean directEntry;

            @SerializedName("num_buildings")
            public Integer numBuildings;

            @SerializedName("num_apts")
            public Integer numApts;

            @SerializedName("gate_code")
            public String gateCode;

            /**
             * Boxed like floor, numBuildings and numApts, so null marks an absent key and must not
             * be unboxed without a check.
             */
            @SerializedName("accuracy")
            public Integer accuracy;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public LatLng getMarker() {
                return marker;
            }

            public void setMarker(LatLng marker) {
                this.marker = marker;
            }

            public Integer getFloor() {
                return floor;
            }

            public void setFloor(Integer floor) {
                this.floor = floor;
            }

            public Boolean getDirectEntry() {
                return directEntry;
            }

            public void setDirectEntry(Boolean directEntry) {
                this.directEntry = directEntry;
            }

            public Integer getNumBuildings() {
                return numBuildings;
            }

            public void setNumBuildings(Integer numBuildings) {
                this.numBuildings = numBuildings;
            }

            public Integer getNumApts() {
                return numApts;
            }

            public void setNumApts(Integer numApts) {
                this.numApts = numApts;
            }

            public String getGateCode() {
                return gateCode;
            }

            public void setGateCode(String gateCode) {
                this.gateCode = gateCode;
            }

            public Integer getAccuracy() {
                return accuracy;
            }

            public void setAccuracy(Integer accuracy) {
                this.accuracy = accuracy;
            }
        }

        /**
         * Carries text, marker, floor and gate code like SearchResponseItem, plus "type"; it has
         * no fields for direct_entry, num_buildings, num_apts or accuracy, so Gson skips those
         * keys if an extra entry sends them.
         */
        public class SearchResponseExtraItem {
            @SerializedName("text")
            public String text;

            @SerializedName("marker")
            public LatLng marker;

            @SerializedName("floor")
            public Integer floor;

            @SerializedName("gate_code")
            public String gateCode;

            @SerializedName("type")
            public String type;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public LatLng getMarker() {
                return marker;
            }

            public void setMarker(LatLng marker) {
                this.marker = marker;
            }

            public Integer getFloor() {
                return floor;
            }

            public void setFloor(Integer floor) {
                this.floor = floor;
            }

            public String getGateCode() {
                return gateCode;
            }

            public void setGateCode(String gateCode) {
                this.gateCode = gateCode;
            }

            public String getType() {
                return type;
            }

            /**
             * Stores its argument in type only; the gateCode field is left as it was.
             */
            public void setType(String gateCode) {
                this.type = gateCode;
            }
        }
    }

    /**
     * Outline given as a JSON array under "point"; Gson builds the list in array order. The field
     * has package access, which Gson still reads by reflection, and code outside the package
     * reaches it through getPoint.
     */
    public class Polygon {
        @SerializedName("point")
        ArrayList<LatLng> point;

        public ArrayList<LatLng> getPoint() {
            return point;
        }

        public void setPoint(ArrayList<LatLng> point) {
            this.point = point;
        }
    }

    /**
     * lat and lng are primitives, so a missing key leaves 0.0 instead of null, and a point at 0,0
     * cannot be told apart from one whose keys were absent.
     */
    public class LatLng {
        @SerializedName("lat")
        public double lat;

        @SerializedName("lng")
        public double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
