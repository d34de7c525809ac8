/*
 * Turns the outcome of an RxJava Single of ApiResponse into two callbacks for subclasses. A reply
 * with code 000000 goes to onApiSuccess. Any other reply, and any error, goes to onApiError, which
 * shows a toast chosen by the kind of failure and then calls onApiFailure. For HTTP errors the
 * error body is read as an ApiResponse, so the server's code and description can be shown.
 */
package app.net.response;

import android.text.TextUtils;
import android.util.Log;

import app.event.bus.RxBus;
import app.util.ToastUtils;
import app.api.response.JsonUtils;

import com.engine.sdk.core.R;

import io.reactivex.observers.DisposableSingleObserver;

import app.util.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

public abstract class ResponseObserver<T> extends DisposableSingleObserver<ApiResponse<T>> {

    public final boolean isSkipped() {
        return false;
    }

    @Override
    public void onSuccess(ApiResponse<T> value) {
        if (!isSkipped()) {
            if (value.isSuccess()) {
                Log.e("apiResp", value.toString());
                onApiSuccess(value);
            } else {
                Log.e("apiResp", value.toString());
                onApiError(value);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // A response built from the error body is not given e as its throwable, so onApiError
        // takes the description branch for it; if reading or parsing fails, the exception is
        // swallowed and the fallback below wraps e itself.
        ApiResponse<T> response = null;
        boolean skipped = false;

        if (e instanceof HttpException) {
            try {
                ResponseBody body = ((HttpException) e).response().errorBody();
                if (body != null) {
                    response = JsonUtils.getObject(body.string(), ApiResponse.class);
                    if (response == null) {
                        response = new ApiResponse<>(e);
                    }
                    skipped = isSkipped();
                }
            } catch (Exception ex) {
                // ignored
            }
        }

        e.printStackTrace();

        if (response == null) {
            response = new ApiResponse<>(e);
        }

        if (!skipped) {
            onApiError(response);
        }
    }

    /**
     * Subclasses that override this must call through, or onApiFailure is never reached; code
     * SRMSRM.3 also posts a LOGOUT event before its toast.
     */
    public void onApiError(ApiResponse<T> response) {
        Logger.empty();
        if (response.getThrowable() instanceof UnknownHostException || response.getThrowable() instanceof SocketTimeoutException) {
            ToastUtils.show(R.string.check_network);
        } else if (response.getThrowable() instanceof HttpException) {
            ToastUtils.show("网络地址错误");
        } else if (response.getDescription() == null) {
            ToastUtils.show(R.string.host_unknown_exception);
        } else {
            Logger.e(response.getCode());
            Logger.e(response.getDescription());
            if (!TextUtils.isEmpty(response.getCode()) && response.getCode().equals("SRMSRM.3")) {
                RxBus.post("LOGOUT", "SRMSRM.3");
            }
            ToastUtils.show(response.getDescription());
        }
        onApiFailure(response);
    }

    public abstract void onApiSuccess(ApiResponse<T> response);

    public abstract void onApiFailure(ApiResponse<T> response);

}
