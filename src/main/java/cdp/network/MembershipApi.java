/*
 * Retrofit declaration of a form-encoded membership check posted under the MyAccount path of the
 * verify host.
 */
package cdp.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MembershipApi {
    @FormUrlEncoded
    @POST("MyAccount/checkMembership")
    Call<ResponseBody> checkMembership(
            @Field("membershipKey") String membershipKey
    );
}
