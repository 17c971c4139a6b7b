/*
 * Maps the JSON reply of a unit lookup for Gson: the "unitcomplete_response" object holds an
 * "item" array, and each element carries one "unit" string. Keys are matched through
 * @SerializedName and fields are set directly, so the accessors serve callers only.
 */
package ai.beans.isp.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetUnitcompleteResponseParser {
    @SerializedName("unitcomplete_response")
    public UnitcompleteResponse unitcompleteResponse;

    public UnitcompleteResponse getUnitcompleteResponse() {
        return unitcompleteResponse;
    }

    public void setUnitcompleteResponse(UnitcompleteResponse unitcompleteResponse) {
        this.unitcompleteResponse = unitcompleteResponse;
    }

    /**
     * item stays null when the "item" key is absent, so check it before looping.
     */
    public class UnitcompleteResponse {
        @SerializedName("item")
        public ArrayList<UnitcompleteResponseItem> item;

        public ArrayList<UnitcompleteResponseItem> getItem() {
            return item;
        }

        public void setItem(ArrayList<UnitcompleteResponseItem> item) {
            this.item = item;
        }

        public class UnitcompleteResponseItem {
            @SerializedName("unit")
            public String unit;

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
