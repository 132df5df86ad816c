package com.quabenix.common

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.jeremyliao.liveeventbus.LiveEventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Runs action on the main thread after millis.
 */
fun delay(millis: Long, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(action, millis)
}

@JvmName("delayBy")
fun Long.delay(action: () -> Unit) = delay(this, action)

fun intentOf(vararg pairs: Pair<String, Any?>): Intent = Intent().putExtras(bundleOf(*pairs))

fun Context.makeDial(phone: String?) {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}

@JvmName("makeDialWith")
fun makeDial(context: Context, phone: String?) = context.makeDial(phone)

fun Fragment.makeDial(phone: String?) = requireContext().makeDial(phone)

fun Context.sendSMS(phone: String?) {
    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone")))
}

/**
 * Posts value to the LiveEventBus observers of key; safe from any thread.
 */
fun sendEvent(key: String, value: Any?) {
    LiveEventBus.get<Any?>(key).post(value)
}

fun CharSequence?.isNotNullAndEmpty(): Boolean = !isNullOrEmpty()

@JvmName("isNotNullAndEmptyOf")
fun isNotNullAndEmpty(s: CharSequence?): Boolean = s.isNotNullAndEmpty()

/**
 * Cents as yuan with two decimals, e.g. 1250 gives "12.50".
 */
fun Int.formatMoneyString(): String = "%.2f".format(this / 100f)

@JvmName("formatMoney")
fun formatMoneyString(cents: Int): String = cents.formatMoneyString()

/**
 * Day relative to today in the app's language (e.g. "今天" / "Tomorrow") followed by HH:mm.
 */
fun Date.formatPopular(res: Resources): String {
    val day = DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)
    return "$day ${SimpleDateFormat("HH:mm", res.configuration.locales[0]).format(this)}"
}

@JvmName("formatPopularOf")
fun formatPopular(date: Date, res: Resources): String = date.formatPopular(res)

/**
 * Countdown text mm:ss from milliseconds, e.g. 90000 gives "01:30".
 */
fun Long.toTime(): String = "%02d:%02d".format(this / 60000, this / 1000 % 60)

@JvmName("toTimeOf")
fun toTime(millis: Long): String = millis.toTime()

/**
 * Moves this calendar afterMinutes ahead and then up to the next whole multiple of
 * intervalMinutes, e.g. 14:07 with (0, 15) gives 14:15.
 */
fun Calendar.dateAfterTimeWithInterval(afterMinutes: Int, intervalMinutes: Int): Calendar {
    add(Calendar.MINUTE, afterMinutes)
    if (get(Calendar.SECOND) > 0 || get(Calendar.MILLISECOND) > 0) add(Calendar.MINUTE, 1)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    val rest = get(Calendar.MINUTE) % intervalMinutes
    if (rest != 0) add(Calendar.MINUTE, intervalMinutes - rest)
    return this
}

fun getFragmentTransaction(activity: FragmentActivity): FragmentTransaction =
    activity.supportFragmentManager.beginTransaction()
