package com.synedex.passenger.service

import android.os.Looper
import com.quabenix.socket.netty.MessageManager
import com.quabenix.socket.netty.OrderMessageListener
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.ui.activity.Trips
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SocketServiceTest {
    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.login()
    }

    /** The server changes the order until its message has come through (the auth line may still be on its way). */
    private fun serverMoves(id: Int, status: Int, arrived: () -> Boolean) = TestSupport.waitFor("push") {
        StubServer.setOrderStatus(id, status)
        (1..25).any { TestSupport.idle(); Thread.sleep(20); arrived() }
    }

    @Test
    fun pushedChangeRedrawsOpenTripPage() {
        val id = Trips.express()
        val service = Robolectric.buildService(SocketService::class.java).create()
        try {
            val a = Trips.open(0, id)
            TestSupport.waitFor("order") { a.viewModel.orderData.value != null }
            serverMoves(id, 10) { a.viewModel.orderData.value?.status == 10 }
            assertTrue(a.findViewById<android.view.View>(R.id.btn_phone).isShown)
        } finally {
            service.destroy()
        }
    }

    @Test
    fun messagesReachListenersOnMainThreadAfterEachConnect() {
        val id = Trips.express()
        val got = mutableListOf<Int>()
        val listener = OrderMessageListener {
            assertEquals(Looper.getMainLooper(), Looper.myLooper())
            got.add(it.body.orderId)
        }
        MessageManager.getInstance().addOrderListener(listener)
        try {
            repeat(2) {
                val service = Robolectric.buildService(SocketService::class.java).create()
                got.clear()
                serverMoves(id, 10 + it) { got.isNotEmpty() }
                assertEquals(id, got[0])
                service.destroy()
            }
        } finally {
            MessageManager.getInstance().removeOrderListener(listener)
        }
    }
}
