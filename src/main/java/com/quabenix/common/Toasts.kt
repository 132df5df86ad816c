/*
 * Short toast helpers for a Context or a Fragment; the info, success and warning variants all show
 * the same plain short toast.
 */
package com.quabenix.common

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Context.toast(msg: CharSequence) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

@JvmName("toastWith")
fun toast(context: Context, msg: CharSequence) = context.toast(msg)

fun Fragment.toast(msg: CharSequence) {
    // A detached fragment has no context, so no toast is shown.
    context?.toast(msg)
}

fun Context.toastInfo(msg: CharSequence) = toast(msg)

fun Context.toastSuccess(msg: CharSequence) = toast(msg)

fun Fragment.toastSuccess(msg: CharSequence) = toast(msg)

fun Context.toastWarning(msg: CharSequence) = toast(msg)

fun Fragment.toastWarning(msg: CharSequence) = toast(msg)
