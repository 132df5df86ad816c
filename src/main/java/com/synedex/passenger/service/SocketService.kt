package com.synedex.passenger.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.quabenix.common.Constants
import com.quabenix.socket.netty.SocketClient
import com.synedex.passenger.util.Caches
import org.json.JSONObject

/**
 * Keeps the push socket open while the app runs. Every connect first sends the auth line built
 * from the stored access token, so a cold start with a saved login is authenticated too.
 */
class SocketService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val address = Constants.PUSH_ADDRESS
        SocketClient.getInstance().connect(
            address.substringBeforeLast(':'),
            address.substringAfterLast(':').toInt()
        ) {
            Caches.accessToken?.let {
                JSONObject().apply {
                    put("accessType", 0)
                    put("accessToken", it)
                }.toString()
            }
        }
    }

    override fun onDestroy() {
        SocketClient.getInstance().disconnect()
        super.onDestroy()
    }
}
