/*
 * Works on the internal cache directory and, when one exists, the external one. Sizing walks each
 * tree and sums every file's length; clearing deletes each top-level entry recursively.
 */
package com.synedex.passenger.util

import android.content.Context
import android.text.format.Formatter
import java.io.File

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
object CacheUtil {

    fun getTotalCacheSize(context: Context): String {
        val size = cacheDirs(context).sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } }
        return Formatter.formatFileSize(context, size)
    }

    /**
     * Gives false if any deletion fails; both all calls stop at the first false, and a null
     * listing counts as cleared.
     */
    fun clearAllCache(context: Context): Boolean =
        cacheDirs(context).all { dir -> dir.listFiles()?.all { it.deleteRecursively() } ?: true }

    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)
}
