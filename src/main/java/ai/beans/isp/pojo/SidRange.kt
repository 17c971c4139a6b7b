/*
 * Describes one numeric range with a selection flag, a label text and a fixed display color picked
 * by its exact bounds. rangeColor recognises only the sixteen bound pairs that SidFilter builds
 * and yields null for anything else. copy returns a new instance with the same bounds and flag, so
 * changing its selection leaves the original untouched.
 */
package ai.beans.isp.pojo

import android.graphics.Color

class SidRange(var minVal: Int, var maxVal: Int) {
    var isSelected = false

    /**
     * Example: SidRange(1000, 1499) gives "1000 - 1499".
     */
    val rangeDisplayText: String
        get() = "$minVal - $maxVal"

    /**
     * Both bounds must equal a listed pair exactly: SidRange(1000, 1500), or a range whose var
     * bounds were changed after creation, falls through to null. Color.parseColor runs again on
     * every read.
     */
    val rangeColor: Int?
        get() = if (minVal == 1000 && maxVal == 1499) {
            Color.parseColor("#1CAFFF")
        } else if (minVal == 1500 && maxVal == 1999) {
            Color.parseColor("#FD60DF")
        } else if (minVal == 2000 && maxVal == 2499) {
            Color.parseColor("#EF5677")
        } else if (minVal == 2500 && maxVal == 2999) {
            Color.parseColor("#47D66A")
        } else if (minVal == 3000 && maxVal == 3499) {
            Color.parseColor("#FFA01C")
        } else if (minVal == 3500 && maxVal == 3999) {
            Color.parseColor("#26C6DF")
        } else if (minVal == 4000 && maxVal == 4499) {
            Color.parseColor("#00E3CC")
        } else if (minVal == 4500 && maxVal == 4999) {
            Color.parseColor("#6A68DA")
        } else if (minVal == 5000 && maxVal == 5499) {
            Color.parseColor("#7F39E1")
        } else if (minVal == 5500 && maxVal == 5999) {
            Color.parseColor("#1CFF55")
        } else if (minVal == 6000 && maxVal == 6499) {
            Color.parseColor("#1C5CFF")
        } else if (minVal == 6500 && maxVal == 6999) {
            Color.parseColor("#FFD738")
        } else if (minVal == 7000 && maxVal == 7499) {
            Color.parseColor("#C9F02D")
        } else if (minVal == 7500 && maxVal == 7999) {
            Color.parseColor("#FD7755")
        } else if (minVal == 8000 && maxVal == 8499) {
            Color.parseColor("#B700FF")
        } else if (minVal == 8500 && maxVal == 8999) {
            Color.parseColor("#6CCEFA")
        } else {
            null
        }

    /**
     * isSelected is set after construction because the constructor takes only the bounds.
     */
    fun copy(): SidRange {
        val copy = SidRange(minVal, maxVal)
        copy.isSelected = isSelected
        return copy
    }
}
