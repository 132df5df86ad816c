package com.synedex.passenger

import android.Manifest
import android.os.Looper
import com.synedex.passenger.util.Caches
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Shared steps of the tests: the replacement server, the main looper, a logged-in user. */
object TestSupport {
    /** Starts the replacement server with fresh state. */
    fun freshServer() {
        StubServer.start()
        StubServer.reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds: server answers come back on other threads first. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (System.nanoTime() < end) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Registers [phone] on the server and stores its tokens and record as a login does. */
    fun login(phone: String = "8613800000001", password: String = "abc12345") {
        val token = StubServer.createUser(phone, password)
        val user = runBlocking { NetworkService.api.searchUserInfo(token) }.data
        Caches.accessToken = user.accessToken
        Caches.refreshToken = user.refreshToken
        Caches.userInfo = user
    }

    fun grantLocation() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
}
