/*
 * Checks that an order message starts LockScreenActivity only while the keyguard is locked. The
 * lock screen then swallows back and finishes only after a long enough slide. orderMessage parses
 * a socket message, dispatches it through MessageManager, and idles so that its handlers run.
 */
package com.synedex.passenger.ui.activity

import com.synedex.passenger.TestSupport.idle
import android.app.KeyguardManager
import android.view.*
import com.google.gson.Gson
import com.quabenix.socket.Message
import com.quabenix.socket.netty.MessageManager
import com.synedex.passenger.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LockScreenActivityTest {
    @Before
    fun setUp() = TestSupport.freshServer()

    private fun orderMessage() {
        MessageManager.getInstance().dispatch(Gson().fromJson("""{"event":1,"body":{"orderId":1}}""", Message::class.java))
        idle()
    }

    private fun View.slide(fromX: Float, toX: Float) {
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX * width, 1f, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, toX * width, 1f, 0))
        idle()
    }

    @Test
    fun lockedOrderMessageShowsOrderUntilSlid() {
        val app = RuntimeEnvironment.getApplication()
        orderMessage()
        // With the keyguard unlocked, the same message starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        orderMessage()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LockScreenActivity::class.java.name, intent.component!!.className)
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java, intent).setup().get()
        idle()
        assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        val bar = lock.findViewById<View>(R.id.lock_view)
        // Positions are fractions of the bar's width. 0.6 to 0.5 moves a tenth of it and does not
        // unlock, while 0.9 to 0.1 moves eight tenths and does.
        bar.slide(0.6f, 0.5f)
        assertFalse(lock.isFinishing)
        bar.slide(0.9f, 0.1f)
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast())
        assertTrue(lock.isFinishing)
    }
}
