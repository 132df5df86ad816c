package com.quabenix.map.util

object AMapUtil {

    /**
     * Ray casting: true when [pt] lies inside the polygon [poly] (fewer than 3 vertices is never).
     */
    @JvmStatic
    fun isPtInPoly(pt: Point2D.Double, poly: List<Point2D.Double>): Boolean {
        if (poly.size < 3) return false
        var inside = false
        var j = poly.size - 1
        for (i in poly.indices) {
            val a = poly[i]
            val b = poly[j]
            if ((a.y > pt.y) != (b.y > pt.y) && pt.x < (b.x - a.x) * (pt.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside
            }
            j = i
        }
        return inside
    }
}
