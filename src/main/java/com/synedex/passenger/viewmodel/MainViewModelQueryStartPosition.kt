/*
 * Loads the start position for an id on the IO dispatcher, then either publishes the data or shows
 * the server's message as a toast.
 */
package com.synedex.passenger.viewmodel

import android.app.Application
import com.synedex.passenger.NetworkService
import com.quabenix.common.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.queryStartPosition(id: Int) {
    val result = withContext(Dispatchers.IO) {
        NetworkService.api.querySubPosition(id)
    }
    if (result.isSuccess) {
        // Setting value needs the main thread, and withContext resumes on the caller's dispatcher,
        // so callers must run there.
        startPositionData.value = result.data
    } else {
        // A failure with a null msg shows nothing.
        result.msg?.let { getApplication<Application>().toast(it) }
    }
}
