package com.obvitro.wish.retrofit.aws

import com.obvitro.wish.BuildConfig
import com.obvitro.wish.retrofit.rxRetrofit
import retrofit2.Retrofit

/**
 * The Retrofit instance of the AWS backend, with the RxJava 2 call adapter that ApiService needs.
 * The base URL is the system property ENDPOINT_AWS if set, else BuildConfig.ENDPOINT_AWS.
 */
object RetrofitClientAWS {
    private var retrofit: Retrofit? = null

    @get:JvmName("clientProperty")
    val client: Retrofit
        get() = getClient()

    @JvmStatic
    @Synchronized
    fun getClient(): Retrofit {
        retrofit = rxRetrofit(retrofit, "ENDPOINT_AWS", BuildConfig.ENDPOINT_AWS)
        return retrofit!!
    }
}
