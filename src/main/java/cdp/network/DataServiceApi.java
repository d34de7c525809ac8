/*
 * Retrofit declarations of form-encoded POSTs against the verify host: a membership check plus
 * three product calls. Each product call sends a product key, its own inputs and the membership
 * key. DataServiceClient fills in the membership key itself, so its callers pass only the leading
 * fields.
 */
package cdp.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DataServiceApi {
    @FormUrlEncoded
    @POST("checkMembership")
    Call<ResponseBody> checkMembership(
            @Field("membershipKey") String membershipKey
    );

    /**
     * Here the membership field name is all lower-case, unlike the "membershipKey" field of
     * checkMembership, so the server receives them as different form fields.
     */
    @FormUrlEncoded
    @POST("trade/user/1985")
    Call<ResponseBody> callCardOcrApi(
            @Field("key") String key,
            @Field("imageId") String imageId,
            @Field("membershipkey") String membershipKey
    );

    @FormUrlEncoded
    @POST("communication/personal/1882")
    Call<ResponseBody> callRealNameAuthApi(
            @Field("key") String key,
            @Field("name") String name,
            @Field("idcard") String idcard,
            @Field("membershipkey") String membershipKey
    );

    @FormUrlEncoded
    @POST("communication/personal/2061")
    Call<ResponseBody> callImageCompareApi(
            @Field("key") String key,
            @Field("name") String name,
            @Field("idcard") String idcard,
            @Field("imageId") String imageId,
            @Field("membershipkey") String membershipKey
    );

}
