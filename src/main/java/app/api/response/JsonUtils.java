/*
 * Static helpers that pass straight through to fastjson for turning objects into JSON text and
 * parsing text back into maps, lists or typed objects.
 */
package app.api.response;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsonUtils {
    public static String toJson(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }

    /**
     * Parses a JSON array of flat objects into string-to-string maps.
     */
    public static List<HashMap<String, String>> getKeyMapsList(String json) {
        // The anonymous TypeReference subclass keeps the generic type at runtime, so each array
        // element is built as a HashMap<String, String>.
        return com.alibaba.fastjson.JSON.parseObject(json,
                new TypeReference<List<HashMap<String, String>>>() {
                });
    }

    public static <T> ArrayList<T> getObjects(String jsonArray, Class<T> clazz) {
        return (ArrayList<T>) com.alibaba.fastjson.JSON.parseArray(jsonArray,
                clazz);
    }

    public static <T> T getObject(String json, Class<T> clazz) {
        return com.alibaba.fastjson.JSON.parseObject(json,
                clazz);
    }
}
