/*
 * Loads invite info and, when it names an activity image, downloads and decodes the image inside
 * the request block before the data is published. The Bitmap is kept so onCleared can recycle it.
 */
package com.synedex.passenger.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.synedex.passenger.NetworkService
import com.synedex.passenger.ext.httpLiveData
import com.quabenix.common.model.InviteModel
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.readBytes

class InviteViewModel : ViewModel() {
    /**
     * Set by each query that reaches the image step.
     */
    private var bitmap : Bitmap? = null
    fun queryInviteInfo(): LiveData<InviteModel> = httpLiveData({
        NetworkService.api.queryInviteInfo().apply {
            // Attach the activity image to the invite data when one is present; an image that
            // can't be fetched leaves it without one.
            val imgUrl = data.tbActive?.activeImg ?: return@apply
            bitmap = runCatching { loadBitmap(imgUrl) }.getOrNull()
            data.bitmap = bitmap
        }
    })

    /**
     * Reads the whole image on the IO dispatcher; decodeByteArray gives null for undecodable
     * bytes.
     */
    private suspend fun loadBitmap(imgUrl: String) = withContext(Dispatchers.IO) {
        val imgBytes = URL(imgUrl).readBytes()
        BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.size)
    }

    override fun onCleared() {
        super.onCleared()
        bitmap?.recycle()
    }
}
