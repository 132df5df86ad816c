package com.synedex.passenger.ui.activity

import com.amap.api.maps.model.BitmapDescriptor
import com.synedex.passenger.R
import com.synedex.passenger.ui.dialog.BottomAlertDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

/**
 * Bottom alert with the "tips" title; onPositive runs when positiveText is tapped.
 */
fun BaseActivity<*, *>.alert(message: String, positiveText: String, onPositive: () -> Unit) {
    BottomAlertDialog.Builder()
        .setTitle(getString(R.string.tips))
        .setMessage(message)
        .setPositiveButton(positiveText, onPositive)
        .show(supportFragmentManager)
}

fun createExpressBitmap(): BitmapDescriptor = ExpressCarIcon()

fun createTaxiBitmap(): BitmapDescriptor = TaxiCarIcon()

/**
 * Epoch milliseconds of a server time "yyyy-MM-dd HH:mm:ss"; 0 when empty.
 */
fun String?.timestamp(): Long =
    if (isNullOrEmpty()) 0L else SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).parse(this)?.time ?: 0L

fun Long.formatDateTime(): String = SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).format(Date(this))
