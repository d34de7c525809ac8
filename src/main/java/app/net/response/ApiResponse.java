/*
 * Holds one server reply as parsed JSON: a payload that Gson fills from either a data or a datas
 * key, a status code, a description, and the exception when the call failed; isSuccess is true
 * only when the code equals 000000.
 */
package app.net.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName(value = "data", alternate = {"datas"})
    public T data;
    public String code;
    public String description;
    public Throwable throwable;


    public ApiResponse() {
    }

    public ApiResponse(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * Builds a response that has new data but keeps the same code, description and throwable, for
     * example to hand on a converted payload.
     */
    public ApiResponse<T> copy(T value) {
        ApiResponse<T> response = new ApiResponse<T>(throwable);
        response.setData(value);
        response.setCode(code);
        response.setDescription(description);
        return response;
    }

    /**
     * 请求状态码，000000表示成功
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 请求数据
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 错误信息
     */
    public String getDescription() {
        // A null or empty description reads as the default text, so callers never get null here.
        return TextUtils.isEmpty(description) ? "网络错误" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 异常信息
     */
    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public boolean isSuccess() {
        return "000000".equals(code);
    }

}
