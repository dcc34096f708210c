package com.obvitro.wish.retrofit

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Retrofit with Gson and the RxJava 2 call adapter. Its base URL is the Java system property
 * named [property] if set, else [fallback]; [last] is kept while its base URL still matches.
 * Call.enqueue replies run on the main thread.
 */
fun rxRetrofit(last: Retrofit?, property: String, fallback: String): Retrofit {
    val baseUrl = System.getProperty(property, fallback)
    if (last != null && last.baseUrl().toString().trimEnd('/') == baseUrl.trimEnd('/')) return last
    return Retrofit.Builder().baseUrl(baseUrl)
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
