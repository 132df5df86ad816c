/*
 * Converts between "lat,lng" text and AMap's LatLng and LatLonPoint types, gives the distance
 * between two LatLngs through minus, and copies a named asset into a directory. The text that
 * string() writes is the same form that toPoint and toLatLng parse.
 */
package com.quabenix.map

import android.content.res.AssetManager
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * For example "39.9,116.4" gives latitude 39.9 and longitude 116.4; parts after the second are
 * ignored, fewer than two parts throw IndexOutOfBoundsException, and non-numeric parts throw
 * NumberFormatException.
 */
fun String.toPoint(): LatLonPoint {
    val latLng = this.split(",")
    return LatLonPoint(latLng[0].toDouble(), latLng[1].toDouble())
}

fun String.toLatLng(): LatLng {
    val latLng = this.split(",")
    return LatLng(latLng[0].toDouble(), latLng[1].toDouble())
}

fun LatLng.toPoint(): LatLonPoint {
    return LatLonPoint(this.latitude, this.longitude)
}

fun LatLonPoint.toLatLng(): LatLng {
    return LatLng(this.latitude, this.longitude)
}


/**
 * Lets a - b give the straight-line distance that AMapUtils.calculateLineDistance computes.
 */
operator fun LatLng.minus(diff: LatLng): Float {
    return AMapUtils.calculateLineDistance(this, diff)
}

fun LatLonPoint.string(): String {
    return "$latitude,$longitude"
}

fun LatLng.string(): String {
    return "$latitude,$longitude"
}

fun AssetManager.copyToSDCard(fileName: String, dstDir: File) {
    try {
        if (!dstDir.exists()) {
            dstDir.mkdirs()
        }
        // Any failure is only printed, so callers cannot tell whether the copy succeeded; an
        // existing file of that name is overwritten. Both streams are closed either way.
        this.open(fileName).use { input: InputStream ->
            FileOutputStream(File(dstDir, fileName)).use { output ->
                val buffer = ByteArray(1024)
                // Starting at 0 makes the loop read at least once, and the inner check keeps the
                // final -1 from reaching write.
                var read = 0
                while (read != -1) {
                    read = input.read(buffer)
                    if (read != -1) {
                        output.write(buffer, 0, read)
                    }
                }
                output.flush()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
