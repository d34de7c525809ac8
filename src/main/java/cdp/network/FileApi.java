/*
 * Retrofit declaration of a multipart image upload whose product key travels as the appkey query
 * parameter, not in the body.
 */
package cdp.network;

import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FileApi {
    @Multipart
    @POST("img/upload")
    Call<ResponseBody> imgUpload(
            @Query("appkey") String appkey,
            @Part MultipartBody.Part file
    );
}
