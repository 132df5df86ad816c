package com.quabenix.http

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

/**
 * Outcome of one request: the data on success, or the error (its message is the server msg).
 */
class State<T>(private val data: T?, private val exception: Throwable?) {

    val isSuccess: Boolean get() = exception == null

    val isFailure: Boolean get() = exception != null

    fun getOrNull(): T? = data

    fun exceptionOrNull(): Throwable? = exception
}

/**
 * Runs the request once and emits its State: success with the data when code is 0, otherwise a
 * failure carrying the server message or the thrown exception.
 */
fun <T> stateLiveData(service: suspend () -> BaseResponse<T>): LiveData<State<T>> = liveData {
    val state = try {
        val response = service()
        if (response.isSuccess()) State(response.getResponseData(), null)
        else State<T>(null, Exception(response.getResponseMsg()))
    } catch (e: Exception) {
        State<T>(null, e)
    }
    emit(state)
}
