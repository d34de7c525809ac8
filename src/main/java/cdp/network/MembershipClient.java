package cdp.network;

import g.d0;
import g.y;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 类描述:权限处理类
 */
public class MembershipClient {
    public MembershipApi api;

    public MembershipClient() {
        y client = new y.b_2()
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://www.verify-service.example")
                .build()
                .create(MembershipApi.class);
    }

    /**
     * VerifyManager.init only creates this instance. The key check it runs goes through
     * DataServiceClient.
     */
    public static MembershipClient getApiService() {
        return MembershipHolder.instance;
    }

    public static class MembershipHolder{
        public static final MembershipClient instance = new MembershipClient();
    }

    public Call<d0> checkMembership(String membershipKey){
        return api.checkMembership(membershipKey);
    }

}
