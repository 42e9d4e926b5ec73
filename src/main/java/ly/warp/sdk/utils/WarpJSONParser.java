package ly.warp.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads JSON text.
 */
public class WarpJSONParser {

    /**
     * Throws JSONException when the text is not a JSON object.
     */
    public static JSONObject getJSONFromString(String string) throws JSONException {
        return new JSONObject(string);
    }
}
