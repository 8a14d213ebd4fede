/*
 * Builds a Retrofit implementation of the given API interface on a new OkHttpClient for each call,
 * with Gson converting bodies. The caller's interceptor is added first, so request changes it
 * makes reach the debug body logger and the optional Chucker inspector.
 */
package com.brasanix.mfg.retrofit.builder

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.brasanix.mfg.retrofit.BuildConfig
import com.brasanix.mfg.retrofit.interceptor.BaseApiInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitBuilder {

    fun <T : Any> create(
        baseUrl: String,
        apiInterface: Class<T>,
        apiInterceptor: BaseApiInterceptor,
        context: Context? = null
    ): T {
        val okHttpClient = OkHttpClient.Builder().apply {
            addInterceptor(apiInterceptor)
            // Full body logging is only added in debug builds.
            if (BuildConfig.DEBUG){
                val interceptor = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
                addInterceptor(interceptor)
            }
            // Chucker is added only when a Context is passed; it caps stored body content at
            // 250,000 and redacts Authorization and Cookie headers.
            context?.let {
                addInterceptor(
                    ChuckerInterceptor.Builder(context).collector(
                        ChuckerCollector(
                            context = context
                        )
                    ).maxContentLength(250_000L)
                        .redactHeaders("Authorization", "Cookie").build()
                )
            }
        }


        // Retrofit rejects a baseUrl without a trailing slash, so build() throws for such input.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(apiInterface)
    }
}
