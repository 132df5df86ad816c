package com.synedex.passenger.ui.activity

import android.app.KeyguardManager
import android.os.SystemClock
import android.view.*
import com.google.gson.Gson
import com.quabenix.socket.Message
import com.quabenix.socket.netty.MessageManager
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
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
        TestSupport.idle()
    }

    private fun View.slide(fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX * width, height / 2f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2 * width, height / 2f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX * width, height / 2f, 0))
        TestSupport.idle()
    }

    @Test
    fun orderMessageOnLockedScreenShowsOrderUntilSlid() {
        val app = RuntimeEnvironment.getApplication()
        orderMessage()
        assertNull(shadowOf(app).nextStartedActivity)

        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        orderMessage()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LockScreenActivity::class.java.name, intent.component!!.className)
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java, intent).setup().get()
        TestSupport.idle()
        assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        val bar = lock.findViewById<View>(R.id.lock_view)
        assertTrue(bar.width > 0)
        bar.slide(0.6f, 0.5f)
        assertFalse(lock.isFinishing)
        bar.slide(0.9f, 0.1f)
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast())
        assertTrue(lock.isFinishing)
    }
}
