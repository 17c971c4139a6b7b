// Stand-in for the geometry types of the outside barcode SDK com.belritra.datacapture (core module),
// which no registry serves: only the members the app and the SDK slices in src/main/java call.
package com.belritra.datacapture.core.common.geometry

data class Point(val x: Float, val y: Float)

data class Quadrilateral(
    val topLeft: Point,
    val topRight: Point,
    val bottomRight: Point,
    val bottomLeft: Point,
)

enum class Anchor { TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER }

enum class MeasureUnit { PIXEL, FRACTION }

data class FloatWithUnit(val value: Float, val unit: MeasureUnit)

data class PointWithUnit(val x: FloatWithUnit, val y: FloatWithUnit) {
    constructor(x: Float, y: Float, unit: MeasureUnit) : this(FloatWithUnit(x, unit), FloatWithUnit(y, unit))
}
