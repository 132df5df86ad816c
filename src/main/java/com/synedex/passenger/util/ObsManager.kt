/*
 * Uploads paths, File objects or byte arrays to object-storage buckets through one ObsClient tied
 * to an Android lifecycle. The constructor registers the instance as an observer and builds the
 * client from the endpoint and keys, and ON_DESTROY closes it, so an instance should not upload
 * after its lifecycle is destroyed. Each upload overload builds a put request for a bucket and
 * key, relays progress to the UI thread and returns the SDK result.
 */
package com.synedex.passenger.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.obs.services.ObsClient
import com.obs.services.ObsConfiguration
import com.obs.services.model.ProgressListener
import com.obs.services.model.ProgressStatus
import com.obs.services.model.PutObjectRequest
import com.obs.services.model.PutObjectResult
import java.io.ByteArrayInputStream
import java.io.File
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread

class ObsManager(var context: Context, var lifecycle: Lifecycle) : LifecycleObserver {

    companion object{
        /**
         * 公共桶
         */
        var NAME_IMAGE_PUBLIC = "ecar-image"
        var NAME_AUDIO_PRIVATE = "ecar-record"
        var NAME_IMAGE_PRIVATE = "ecar-photo"
    }
    // The system property passenger.obs overrides the storage endpoint, like passenger.server in Constants.
    private val endPoint = System.getProperty("passenger.obs", "obs.cn-north-4.myhuaweicloud.com")
    private val ak = "YOUR_OBS_ACCESS_KEY"
    private val sk = "YOUR_OBS_SECRET_KEY"

    init {
        // Registering here makes onDestroy fire when the given lifecycle reaches ON_DESTROY.
        lifecycle.addObserver(this)
    }

    // Path-style addressing (endpoint/bucket/key), so an endpoint such as localhost needs no bucket subdomain.
    private var obsClient: ObsClient = ObsClient(ak, sk, ObsConfiguration().apply {
        // endPoint is declared above, and Kotlin initializes properties in declaration order, so
        // it already holds its value here.
        endPoint = this@ObsManager.endPoint
        isPathStyle = true
    })

    suspend fun upload(name: String, path: String, bucket: String, progressListener: ((status: ProgressStatus) -> Unit)? = null): PutObjectResult {
        // name is the object key inside bucket.
        val request = PutObjectRequest(bucket, name)
        request.file = File(path)
        request.progressListener = object : ProgressListener {
            override fun progressChanged(status: ProgressStatus) {
                // Whatever thread the SDK reports from, the optional callback runs on the UI
                // thread; with no callback the posted block does nothing.
                context.runOnUiThread {
                    progressListener?.invoke(status)
                }
            }
        }
        // putObject blocks until the upload completes or throws; this function switches no
        // dispatcher, so the caller picks the thread.
        return obsClient.putObject(request)
    }

    suspend fun upload(name: String, file: File, bucket: String, progressListener: ((status: ProgressStatus) -> Unit)? = null): PutObjectResult {
        val request = PutObjectRequest(bucket, name)
        request.file = file
        request.progressListener = object : ProgressListener {
            override fun progressChanged(status: ProgressStatus) {
                context.runOnUiThread {
                    progressListener?.invoke(status)
                }
            }
        }
        return obsClient.putObject(request)
    }


    suspend fun upload(name: String, byteArray: ByteArray, bucket: String, progressListener: ((status: ProgressStatus) -> Unit)? = null): PutObjectResult {
        val request = PutObjectRequest(bucket, name)
        // Sends the bytes from memory instead of from a file.
        request.input = ByteArrayInputStream(byteArray)
        request.progressListener = object : ProgressListener {
            override fun progressChanged(status: ProgressStatus) {
                context.runOnUiThread {
                    progressListener?.invoke(status)
                }
            }
        }
        return obsClient.putObject(request)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Closing runs on a background thread so the destroy callback does not wait for it.
        doAsync {
            obsClient.close()
        }
    }

}
