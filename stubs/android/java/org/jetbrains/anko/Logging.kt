// Stand-in for Anko commons logging (library not served): AnkoLogger and debug().
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.let { if (it.length <= 23) it else it.substring(0, 23) }
}

fun AnkoLogger(tag: String): AnkoLogger = object : AnkoLogger {
    override val loggerTag = tag
}

fun AnkoLogger.debug(message: Any?, thr: Throwable? = null) {
    if (thr != null) Log.d(loggerTag, message?.toString() ?: "null", thr)
    else Log.d(loggerTag, message?.toString() ?: "null")
}
