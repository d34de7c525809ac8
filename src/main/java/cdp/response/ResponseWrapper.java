/*
 * Generic Gson envelope that exposes only the JSON object's data field.
 */
package cdp.response;

import com.google.gson.annotations.SerializedName;

public class ResponseWrapper<T> {
    @SerializedName("data")
    public T data;
}
