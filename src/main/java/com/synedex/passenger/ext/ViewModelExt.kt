/*
 * Extension helpers that fetch BaseViewModel instances at fragment, activity or application scope
 * and run ViewModel-bound coroutine and network work. Each getter builds a ViewModelProvider from
 * a chosen store owner with an AndroidViewModelFactory, so the owner decides which screens share
 * an instance and how long it lives. httpLiveData turns a suspend request into LiveData that emits
 * only successful data, and updateValue re-notifies observers after an in-place change.
 */
package com.synedex.passenger.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.synedex.passenger.PassengerApp
import com.synedex.passenger.viewmodel.BaseViewModel
import com.quabenix.http.BaseResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

inline fun <reified VM : BaseViewModel> AppCompatActivity.getViewModel(): VM {
    return ViewModelProvider(
        this,
        ViewModelProvider.AndroidViewModelFactory(this.application)
    ).get(VM::class.java)
}

/**
 * The application is cast to PassengerApp and used as the store owner, so every activity and
 * fragment asking for the same VM class gets one shared instance.
 */
inline fun <reified VM : BaseViewModel> AppCompatActivity.getAppViewModel(): VM {
    return ViewModelProvider(
        this.application as PassengerApp,
        ViewModelProvider.AndroidViewModelFactory(this.application as PassengerApp)
    ).get(VM::class.java)
}

inline fun <reified VM : BaseViewModel> Fragment.getViewModel(): VM {
    return ViewModelProvider(
        this,
        ViewModelProvider.AndroidViewModelFactory(this.requireActivity().application)
    ). get(VM::class.java)
}

/**
 * Scoping to the host activity lets sibling fragments share one instance; requireActivity throws
 * if the fragment is not attached.
 */
inline fun <reified VM : BaseViewModel> Fragment.getActivityViewModel(): VM {
    return ViewModelProvider(
        this.requireActivity(),
        ViewModelProvider.AndroidViewModelFactory(this.requireActivity().application)
    ). get(VM::class.java)
}

inline fun <reified VM : BaseViewModel> Fragment.getAppViewModel(): VM {
    return ViewModelProvider(
        this.requireActivity().application as PassengerApp,
        ViewModelProvider.AndroidViewModelFactory(this.requireActivity().application as PassengerApp)
    ).get(VM::class.java)
}

/**
 * The request runs when the LiveData becomes active; failures emit nothing and only reach the
 * handler.
 */
fun <T> httpLiveData(
    service: suspend LiveDataScope<T>.() -> BaseResponse<T>,
    onError: ((code: Int, e: String?) -> Unit)? = null,
    exception: ((code: Int, e: String?) -> Unit)? = null
): LiveData<T> =
    liveData {
        // Callers pass their failure handler under either name.
        val onFailure = onError ?: exception
        // 网络请求
        val result = runCatching { service() }
        if (result.isSuccess) {
            val response = result.getOrThrow()
            if (response.isSuccess()) {
                emit(response.getResponseData())
            } else {
                onFailure?.invoke(response.getResponseCode(), response.getResponseMsg())
            }
        }
        // 网络异常
        if (result.exceptionOrNull() != null)
            // Thrown exceptions are reported with code -1 instead of a server code.
            onFailure?.invoke(-1, "网络异常")

    }


/**
 * The empty onError means failures are caught by the handler and dropped.
 */
fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit): Job = launch(block, {})

fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {}
): Job {
    val exceptionHandler = CoroutineExceptionHandler { _, e ->
        onError(e)
    }
    return viewModelScope.launch(exceptionHandler) {
        // The finally runs onComplete on success, failure or cancellation, before onError sees any
        // exception.
        try {
            block()
        } finally {
            onComplete()
        }
    }
}

/**
 * 在当前值上修改引用类型后重新赋值，以通知观察者
 */
fun <T> MutableLiveData<T>.updateValue(block: T.() -> Unit) {
    val value = this.value
    value?.let { block(it) }
    // Reassigning the same reference still notifies observers; with a null value the block is
    // skipped and null is set again.
    this.value = value
}
