/*
 * Wraps a fastjson JSONObject so API replies can be read as strings without null checks at the
 * call site. Both constructors end with a non-null object: a null argument or a failed parse
 * becomes an empty object, so every getter then returns an empty string. Values are turned into
 * text with String.valueOf, so a key that maps to JSON null yields the text "null", not "".
 */
package app.api.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.util.Logger;

public class JsonApiResponse implements ApiResponse {

    public JSONObject json;

    public JsonApiResponse(String json) {
        if (json != null) {
            try {
                this.json = JSON.parseObject(json);
            } catch (Exception e) {
                // A malformed body is logged and replaced by an empty object, so callers see
                // missing keys instead of an exception.
                this.json = JSON.parseObject("{}");
                Logger.e("json 返回错误");
                e.printStackTrace();
            }
        } else {
            this.json = JSON.parseObject("{}");
        }
    }

    public JsonApiResponse(JSONObject json) {
        if (json == null) {
            this.json = JSON.parseObject("{}");
        } else {
            this.json = json;
        }
    }

    @Override
    public String getResCode() {
        // Returns the errorCode value as text, or an empty string when the key is absent.
        if (json != null && json.containsKey("errorCode")) {
            return String.valueOf(json.get("errorCode"));
        }
        return "";
    }

    @Override
    public String getResMsg() {
        // The field is public and can be reassigned, so each getter still guards against null.
        if (json != null && json.containsKey("errorMessage")) {
            return String.valueOf(json.get("errorMessage"));
        }
        return "";
    }

    @Override
    public String getContentByKey(String key) {
        if (json == null) {
            return "";
        }
        // A present key whose value is JSON null returns "null", not the empty string.
        if (json.containsKey(key)) {
            try {
                return String.valueOf(json.get(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }
}
