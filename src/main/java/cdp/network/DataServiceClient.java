/*
 * Provides a lazily created, shared Retrofit client for the data service, with TLS checks handed
 * to the platform's default trust manager and hostname verifier. The constructor builds an OkHttp
 * client with a TLS socket factory and a 20-second connect timeout. Retrofit then resolves the
 * relative request paths against the configured verify host. checkMembership records the
 * membership key on the shared instance, and the three product calls append it, so checkMembership
 * must run first; until then the field is null. Every method only creates a Call, which the caller
 * enqueues or executes.
 */
package cdp.network;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.Call;
import retrofit2.Retrofit;

import app.signing.AppConfig;

/**
 * 类描述:请求接口
 */
public class DataServiceClient {

    public DataServiceApi api;
    /**
     * Shared by every user of the singleton: whatever key was last passed to checkMembership is
     * the one later product calls send.
     */
    public String membershipKey;

    public DataServiceClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SSLSocketFactory sslSocketFactory;
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // A separate PlatformTrustManager is given to OkHttp below; both delegate to the same
            // platform default, so the socket factory and OkHttp judge certificates alike.
            sslContext.init(null, new TrustManager[]{new PlatformTrustManager()}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception ignored) {
            sslSocketFactory = null;
        }
        OkHttpClient client = builder.sslSocketFactory(sslSocketFactory, new PlatformTrustManager())
                .hostnameVerifier(new PlatformHostnameVerifier())
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();
        // Retrofit resolves each relative @POST path against this base URL, which Retrofit
        // requires to end with a slash.
        api = new Retrofit.Builder()
                .client(client)
                .baseUrl(AppConfig.getAuthority().getVerify_host())
                .build()
                .create(DataServiceApi.class);
    }

    /**
     * Holder idiom: the instance is built on first access to DataServiceHolder, and JVM class
     * initialisation makes that happen once, even across threads.
     */
    public static DataServiceClient getApiService() {
        return DataServiceHolder.instance;
    }

    /**
     * 使用系统默认的证书校验
     */
    public static class PlatformTrustManager implements X509TrustManager {

        /**
         * A fresh TrustManagerFactory initialised with a null KeyStore loads the platform's
         * default trusted certificates, and its first X509TrustManager is used. Any setup error
         * becomes a CertificateException, so the handshake fails. This runs again on every check
         * call because nothing is cached.
         */
        private X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (Exception e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

    /**
     * 使用系统默认的主机名校验
     */
    public static class PlatformHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Defers to the JVM-wide default verifier on each call, so a verifier set through
            // HttpsURLConnection.setDefaultHostnameVerifier also governs this client.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

    }

    public static class DataServiceHolder{
        public static final DataServiceClient instance = new DataServiceClient();
    }

    public Call<ResponseBody> checkMembership(String membershipKey) {
        // The key is stored before the call is even built, so it stays in place even if the
        // membership request later fails.
        this.membershipKey = membershipKey;
        return api.checkMembership(membershipKey);
    }

    /**
     * The membership key recorded by checkMembership is appended as the last form field here and
     * in the two methods below.
     */
    public Call<ResponseBody> callCardOcrApi(String key,String imageId){
        return api.callCardOcrApi(key,imageId,membershipKey);
    }

    public Call<ResponseBody> callRealNameAuthApi(String key,String name,String idcard){
        return api.callRealNameAuthApi(key,name,idcard,membershipKey);
    }

    public Call<ResponseBody> callImageCompareApi(String key,String name,String idcard,String imageId){
        return api.callImageCompareApi(key,name,idcard,imageId,membershipKey);
    }

}
