/*
 * Static factories that wrap a raw string or parsed object in a JsonApiResponse; a null input ends
 * up as an empty JSON object through the constructors.
 */
package app.api.response;

import com.alibaba.fastjson.JSONObject;

public class ResponseHelper {

    public static final JsonApiResponse helper(String response) {

        if (response == null) {
            new JsonApiResponse("");
        }
        return new JsonApiResponse(response);
    }


    public static final JsonApiResponse helper(JSONObject json) {
        if (json == null) {
            new JsonApiResponse("");
        }
        return new JsonApiResponse(json);
    }

}
