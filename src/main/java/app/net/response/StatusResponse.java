/*
 * Holds one server reply in the status style: a payload that Gson reads from a data or datas key,
 * a status string, an error code and message, and the exception for failed calls; isSuccess is
 * true only when status equals SUCCEED.
 */
package app.net.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class StatusResponse<T> {

    @SerializedName(value = "data", alternate = {"datas"})
    public T data;
    public String status;
    public String errorCode;
    public String errorMessage;
    public Throwable throwable;


    public StatusResponse() {
    }

    public StatusResponse(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * The copy takes the new data plus errorCode, errorMessage and throwable, but its status stays
     * null, so its isSuccess is false until setStatus is called.
     */
    public StatusResponse<T> copy(T value) {
        StatusResponse<T> response = new StatusResponse<T>(throwable);
        response.setData(value);
        response.setErrorCode(errorCode);
        response.setErrorMessage(errorMessage);
        return response;
    }

    /**
     * 请求状态：SUCCEED=成功
     */

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
     * 错误编码
     */
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 错误信息
     */
    public String getErrorMessage() {
        // A null or empty errorMessage reads as the default text, so this never returns null.
        return TextUtils.isEmpty(errorMessage) ? "网络错误" : errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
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
        return "SUCCEED".equals(status);
    }

}
