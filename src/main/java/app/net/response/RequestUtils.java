/*
 * Builds request payloads from alternating key and value arguments: mapOf returns them as an
 * ArrayMap, and bodyOf serializes that map with Gson into a UTF-8 JSON request body.
 */
package app.net.response;

import android.util.ArrayMap;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Map;

public class RequestUtils {

    public static void setGson(Gson gson) {
    }

    public static RequestBody bodyOf(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
    public static RequestBody bodyOf(Object... pairs) {
        Map<Object, Object> map = new ArrayMap<>(pairs.length / 2);
        // Each turn takes pairs[i] as the key and, after the inner i++, pairs[i] as the value, so
        // (a, 1, b, 2) gives {a=1, b=2}; an odd count throws on the last key.
        for (int i = 0; i < pairs.length; i++) {
            map.put(pairs[i++], pairs[i]);
        }
        return bodyOf(new Gson().toJson(map));
    }
    public static Map<Object, Object> mapOf(Object... pairs) {
        Map<Object, Object> map = new ArrayMap<>(pairs.length / 2);
        for (int i = 0; i < pairs.length; i++) {
            map.put(pairs[i++], pairs[i]);
        }
        return map;
    }

    public static Map<String, String> mapOf(String... pairs) {
        Map<String, String> map = new ArrayMap<>(pairs.length / 2);
        for (int i = 0; i < pairs.length; i++) {
            map.put(pairs[i++], pairs[i]);
        }
        return map;
    }
}
