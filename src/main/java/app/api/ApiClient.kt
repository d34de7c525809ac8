/*
 * Lazily creates one OkHttp client builder and one Retrofit instance, kept in companion state, and
 * hands out ApiService implementations built from them. The client gets fixed timeouts and a
 * signing interceptor. Retrofit gets a FastJson converter, an RxJava2 adapter and a base URL from
 * ApiEndpoints. Once Retrofit is built, later calls reuse it and only ask it for another
 * ApiService proxy.
 */
package app.api

import app.signing.SignatureInterceptor
import io.reactivex.schedulers.Schedulers
import app.util.Logger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.fastjson.FastJsonConverterFactory

class ApiClient {
    companion object {
    /**
     * Set on the first call and kept afterwards; it is turned into a client only while retrofit is
     * still null.
     */
    private var clientBuilder: OkHttpClient.Builder? = null
    private var retrofit: Retrofit? = null

    fun getInstance(): ApiService {
        if (clientBuilder == null) {
            clientBuilder = OkHttpClient.Builder().apply {
                // A connection attempt gives up after 5 seconds, while each write or read may wait
                // up to 15.
                connectTimeout(5, TimeUnit.SECONDS)
                writeTimeout(15, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)
                // Interceptors on the builder apply to every call made through the client built
                // from it.
                addInterceptor(object : SignatureInterceptor() {

                })
            }
        }
        if (retrofit == null) {
            // A build failure is logged and thrown with its own cause; retrofit stays null, so a
            // later call attempts the build again.
            try {
                retrofit = Retrofit.Builder().apply {
                    // The base URL is read only when retrofit is first built, so a later change in
                    // ApiEndpoints does not reach the cached instance.
                    baseUrl(ApiEndpoints.getbaseUrl())
                    addConverterFactory(FastJsonConverterFactory.create())
                    // Singles from ApiService subscribe on the io scheduler by default.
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
