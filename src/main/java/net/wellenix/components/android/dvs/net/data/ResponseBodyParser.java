package net.wellenix.components.android.dvs.net.data;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Interface for reading response body.
 */
public interface ResponseBodyParser {

    /**
     * @param json Response body json object.
     * @return Custom object containing parsed data.
     * @throws IOException If can't parse body or its format is invalid.
     */
    Object parseBody(JSONObject json) throws IOException;

}
