package cdp.network;

import g.d0;
import g.x;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The product code goes in the appkey query parameter and the file goes in a multipart part.
 */
public interface FileApi {
    @Multipart
    @POST("img/upload")
    Call<d0> imgUpload(
            @Query("appkey") String appkey,
            @Part x.b_2 file
    );
}
