/*
 * Models the JSON body of an autocomplete reply for Gson: the top-level "autocomplete_response"
 * object holds an "item" array, and each element carries an address, society, place id and flags.
 * Gson matches JSON keys by the @SerializedName values, not the Java field names, and writes the
 * fields directly, so the getters and setters serve callers only.
 */
package ai.beans.isp.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAutocompleteResponseParser {
    /**
     * The annotation string, not the field name, ties this field to the JSON key, so renaming the
     * field is harmless but editing the string breaks parsing.
     */
    @SerializedName("autocomplete_response")
    public AutocompleteResponse autocompleteResponse;

    public AutocompleteResponse getAutocompleteResponse() {
        return autocompleteResponse;
    }

    public void setAutocompleteResponse(AutocompleteResponse autocompleteResponse) {
        this.autocompleteResponse = autocompleteResponse;
    }

    /**
     * A missing "item" key leaves item null, while an empty JSON array gives an empty list, so
     * callers need to handle both before iterating.
     */
    public class AutocompleteResponse {
        @SerializedName("item")
        public ArrayList<AutocompleteResponseItem> item;

        public ArrayList<AutocompleteResponseItem> getItem() {
            return item;
        }

        public void setItem(ArrayList<AutocompleteResponseItem> item) {
            this.item = item;
        }

        /**
         * One suggestion row. Every field is a boxed type, so a key missing from the JSON leaves
         * null rather than false or 0, and unboxing found, unitCount or inHistory into a primitive
         * would then throw NullPointerException.
         */
        public class AutocompleteResponseItem {
            @SerializedName("address")
            public String address;

            @SerializedName("society")
            public String society;

            @SerializedName("place_id")
            public String placeId;

            @SerializedName("found")
            public Boolean found;

            @SerializedName("unit_count")
            public Integer unitCount;

            @SerializedName("in_history")
            public Boolean inHistory;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getSociety() {
                return society;
            }

            public void setSociety(String society) {
                this.society = society;
            }

            public String getPlaceId() {
                return placeId;
            }

            public void setPlaceId(String placeId) {
                this.placeId = placeId;
            }

            public Boolean getFound() {
                return found;
            }

            public void setFound(Boolean found) {
                this.found = found;
            }

            public Integer getUnitCount() {
                return unitCount;
            }

            public void setUnitCount(Integer unitCount) {
                this.unitCount = unitCount;
            }

            public Boolean getInHistory() {
                return inHistory;
            }

            public void setInHistory(Boolean inHistory) {
                this.inHistory = inHistory;
            }
        }
    }
}
