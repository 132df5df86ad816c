/*
 * Retrofit asks this factory for each service method. The factory claims the method only when it
 * returns LiveData, and it wraps each Call in a LiveData. That LiveData enqueues the call once and
 * posts either the body or the failure lambda's value.
 */
package com.quabenix.http

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets a Retrofit method return LiveData<X>: the call starts when the LiveData first becomes
 * active and posts the body. A failed call, or one without a body, posts failure(code, message).
 */
class LiveDataCallAdapterFactory(private val failure: (code: Int, msg: String?) -> Any) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null makes Retrofit try the next registered adapter factory for other return
        // types.
        if (getRawType(returnType) != LiveData::class.java) return null
        // bodyType is X in LiveData<X>, and the converter decodes the response into that type; a
        // raw LiveData with no type argument fails this cast.
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, LiveData<Any>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): LiveData<Any> = CallLiveData(call, failure)
        }
    }

    private class CallLiveData(
        private val call: Call<Any>,
        private val failure: (code: Int, msg: String?) -> Any
    ) : LiveData<Any>(), Callback<Any> {

        private val started = AtomicBoolean(false)

        override fun onActive() {
            // compareAndSet makes sure the call is enqueued once, however often the LiveData
            // becomes active again. A Retrofit Call can run only once.
            if (started.compareAndSet(false, true)) call.enqueue(this)
        }

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            // postValue works from any thread. An HTTP error or an empty body posts whatever
            // failure returns, so observers receive either the body or that value.
            postValue(response.body() ?: failure(response.code(), response.message()))
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            // -1 is not an HTTP status; it marks a call that got no response at all, such as a
            // network or conversion error.
            postValue(failure(-1, t.message))
        }
    }
}
