/*
 * Lazily builds its own OkHttp builder and Retrofit instance, kept apart from ApiClient's, and
 * returns ApiService implementations from them. The timeouts, converter and RxJava2 adapter match
 * ApiClient. The base URL comes from AppConfig.getDisplayBaseUrl and requests pass through
 * SignatureFallbackInterceptor. After the first successful build, each call only creates a new
 * service proxy from the cached Retrofit.
 */
package app.api

import app.signing.SignatureFallbackInterceptor
import app.signing.AppConfig
import io.reactivex.schedulers.Schedulers
import app.util.Logger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.fastjson.FastJsonConverterFactory

class DisplayApiClient {
    companion object {
    /**
     * Set on the first call and kept afterwards; it is used to build a client only while retrofit
     * is null.
     */
    private var clientBuilder: OkHttpClient.Builder? = null
    private var retrofit: Retrofit? = null
    fun getInstance(): ApiService {
        if (clientBuilder == null) {
            clientBuilder = OkHttpClient.Builder().apply {
                connectTimeout(5, TimeUnit.SECONDS)
                writeTimeout(15, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)
                // Every call through this client passes the fallback signature interceptor instead
                // of the one ApiClient uses.
                addInterceptor(object : SignatureFallbackInterceptor() {

                })
            }
        }
        if (retrofit == null) {
            // A build failure is logged and thrown with its own cause; retrofit stays null, so a
            // later call attempts the build again.
            try {
                retrofit = Retrofit.Builder().apply {
                    // Read only once, when retrofit is first built; later changes to the display
                    // URL are not seen.
                    baseUrl(AppConfig.getDisplayBaseUrl())
                    addConverterFactory(FastJsonConverterFactory.create())
                    // Singles from this service subscribe on the io scheduler unless the caller
                    // chooses another.
                    addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    client(clientBuilder!!.build())
                }.build()
            } catch (e: Exception) {
                Logger.e("create retrofit exception" + e.message)
                e.printStackTrace()
                throw e
            }
        }
        return retrofit!!.create(ApiService::class.java)
    }
}
}
