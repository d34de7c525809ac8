/*
 * One shared Gson parses server replies into ResponseWrapper objects of a chosen data type.
 */
package app.util2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import cdp.response.ResponseWrapper;

public class GsonHelper {
    private static final GsonHelper INSTANCE = new GsonHelper();
    private final Gson gson = new Gson();

    public static GsonHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Reads a {"data": ...} reply with data of the given class; null when the text is not such JSON.
     */
    @SuppressWarnings("unchecked")
    public <T> ResponseWrapper<T> fromJson(String json, Class<T> dataClass) {
        try {
            // getParameterized builds the type ResponseWrapper<dataClass>, so Gson makes data an
            // instance of dataClass rather than a generic map.
            return (ResponseWrapper<T>) gson.fromJson(json,
                    TypeToken.getParameterized(ResponseWrapper.class, dataClass).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
