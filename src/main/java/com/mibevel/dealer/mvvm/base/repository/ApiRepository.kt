/*
 * Builds a Retrofit client for ApiService the first time a repository uses it.
 */
package com.mibevel.dealer.mvvm.base.repository

import app.api.ApiEndpoints
import app.signing.SignatureInterceptor
import com.mibevel.dealer.mvvm.base.https.ApiService
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * A repository that calls ApiService on the main host, with signed requests. Gson reads the
 * replies: their beans are Kotlin classes without a no-argument constructor.
 */
abstract class ApiRepository : BaseRepository() {

    /**
     * Because it is lazy, a repository that never calls the API builds no client, and each
     * repository instance builds its own.
     */
    val apiService: ApiService by lazy {
        // createWithScheduler subscribes every call on the io scheduler. A connection must open
        // within 5 seconds, and after that each read or write may wait up to 15.
        Retrofit.Builder()
            .baseUrl(ApiEndpoints.getbaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(object : SignatureInterceptor() {})
                .build())
            .build()
            .create(ApiService::class.java)
    }
}
