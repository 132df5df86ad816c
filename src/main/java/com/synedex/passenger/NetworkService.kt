package com.synedex.passenger

import android.os.Handler
import android.os.Looper
import com.quabenix.common.Constants
import com.quabenix.http.BaseNetworkApi
import com.quabenix.http.LiveDataCallAdapterFactory
import com.synedex.passenger.base.ApiResponse
import com.synedex.passenger.util.Caches
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkService : BaseNetworkApi() {

    val api: ApiService by lazy { getApi<ApiService>(Constants.BASE_URL) }

    /**
     * Sends the stored access token as the Authorization header once the user has logged in.
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder) {
        builder.addInterceptor { chain ->
            val token = Caches.accessToken
            chain.proceed(
                if (token == null) chain.request()
                else chain.request().newBuilder().header("Authorization", token).build()
            )
        }
    }

    /**
     * Gson bodies; LiveData results post an ApiResponse with the error code and message when the
     * call fails; Call callbacks run on the main thread.
     */
    override fun setRetrofitBuilder(builder: Retrofit.Builder) {
        val mainHandler = Handler(Looper.getMainLooper())
        builder.addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory { code, msg -> ApiResponse<Any?>(code, msg) })
            .callbackExecutor { mainHandler.post(it) }
    }
}
