package com.obvitro.wish.retrofit.kiossehat

import com.obvitro.wish.BuildConfig
import com.obvitro.wish.retrofit.rxRetrofit
import retrofit2.Retrofit

/**
 * The Retrofit instance of the Kios Sehat backend. The base URL is the system property
 * ENDPOINT_KIOSSEHAT if set, else BuildConfig.ENDPOINT_KIOSSEHAT.
 */
object RetrofitClient {
    private var retrofit: Retrofit? = null

    @Synchronized
    fun getClient(): Retrofit {
        retrofit = rxRetrofit(retrofit, "ENDPOINT_KIOSSEHAT", BuildConfig.ENDPOINT_KIOSSEHAT)
        return retrofit!!
    }
}
