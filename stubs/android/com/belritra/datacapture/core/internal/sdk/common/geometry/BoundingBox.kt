// Stand-in for internal helpers of the outside barcode SDK com.belritra.datacapture (core module),
// which no registry serves: only the members the SDK slices in src/main/java call.
package com.belritra.datacapture.core.internal.sdk.common.geometry

import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral

/** The axis-aligned box around the four corners. */
fun Quadrilateral.boundingBox(): Quadrilateral {
    val xs = listOf(topLeft.x, topRight.x, bottomRight.x, bottomLeft.x)
    val ys = listOf(topLeft.y, topRight.y, bottomRight.y, bottomLeft.y)
    val l = xs.min(); val r = xs.max(); val t = ys.min(); val b = ys.max()
    return Quadrilateral(Point(l, t), Point(r, t), Point(r, b), Point(l, b))
}
