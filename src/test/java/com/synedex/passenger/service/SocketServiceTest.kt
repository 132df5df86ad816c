/*
 * Starts SocketService twice, and each time sets a new order status on StubServer and waits until
 * the open trip page's view model shows it. A MessageManager listener records each pushed order id
 * and asserts it runs on the main looper; it is removed before the checks.
 */
package com.synedex.passenger.service

import android.os.Looper
import android.view.View
import com.quabenix.socket.netty.*
import com.synedex.passenger.*
import com.synedex.passenger.ui.activity.*
import org.junit.*
import org.junit.Assert.*
import org.robolectric.*
import stubserver.StubServer

class SocketServiceTest : TripTest() {
    @Test
    fun pushAfterEachConnectRedrawsOpenTripPage() {
        val id = Trips.express()
        val a = Trips.open(0, id)
        val got = mutableListOf<Int>()
        val listener = OrderMessageListener { assertEquals(Looper.getMainLooper(), Looper.myLooper()); got.add(it.body.orderId) }
        MessageManager.getInstance().addOrderListener(listener)
        // The statuses 10 and 20 differ, so the second wait can pass only after the newly created
        // service delivers a fresh push.
        for (status in listOf(10, 20)) {
            val service = Robolectric.buildService(SocketService::class.java).create()
            TestSupport.waitFor("push") {
                StubServer.setOrderStatus(id, status)
                (1..25).any { TestSupport.idle(); Thread.sleep(20); a.viewModel.orderData.value?.status == status }
            }
            service.destroy()
        }
        MessageManager.getInstance().removeOrderListener(listener)
        assertEquals(id, got[0])
        assertTrue(a.findViewById<View>(R.id.tv_police).isShown)
    }
}
