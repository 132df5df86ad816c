/*
 * Builds Retrofit service proxies and OkHttp clients whose setup is left to subclasses through two
 * abstract hooks. getApi runs setHttpClientBuilder on a fresh OkHttp builder, attaches that client
 * to Retrofit, then lets setRetrofitBuilder add converters before creating T; every call builds a
 * new client.
 */
package com.quabenix.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class BaseNetworkApi {

    /**
     * 创建请求接口的实现
     */
    inline fun <reified T> getApi(baseUrl: String): T {
        val retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl)
        val builder = OkHttpClient.Builder()
        setHttpClientBuilder(builder)
        val client = builder.build()
        val retrofit = retrofitBuilder.client(client).apply {
            // Runs after baseUrl and client are set, so the hook sees them already in place.
            setRetrofitBuilder(this)
        }.build()
        return retrofit.create(T::class.java)
    }


    /**
     * Applies the same client hook as getApi, without any Retrofit setup.
     */
    fun getOkHttpClient() = OkHttpClient.Builder().apply {
        setHttpClientBuilder(this)
    }.build()

    /**
     * 设置一些配置，预留接口
     */
    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder)

    /**
     * 添加Converter.Factory等
     */
    abstract fun setRetrofitBuilder(builder: Retrofit.Builder)

}
