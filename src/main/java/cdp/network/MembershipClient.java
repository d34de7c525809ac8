/*
 * Holds a lazily created, shared Retrofit client for the MyAccount membership check, built with
 * default TLS and a 20-second connect timeout. checkMembership here only returns the Call and,
 * unlike DataServiceClient, does not record the key.
 */
package cdp.network;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Retrofit;

import app.signing.AppConfig;

/**
 * 类描述:权限处理类
 */
public class MembershipClient {
    public MembershipApi api;

    public MembershipClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .client(client)
                .baseUrl(AppConfig.getAuthority().getVerify_host())
                .build()
                .create(MembershipApi.class);
    }

    public static MembershipClient getApiService() {
        return MembershipHolder.instance;
    }

    /**
     * Class initialisation of this holder creates the single instance on first use, once per JVM.
     */
    public static class MembershipHolder{
        public static final MembershipClient instance = new MembershipClient();
    }

    public Call<ResponseBody> checkMembership(String membershipKey){
        return api.checkMembership(membershipKey);
    }

}
