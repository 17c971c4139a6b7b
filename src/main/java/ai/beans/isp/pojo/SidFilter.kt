/*
 * A single shared, mutable list of sixteen SidRange entries covering 1000 through 8999 in steps of
 * 500.
 */
package ai.beans.isp.pojo

import java.util.ArrayList

object SidFilter {
    /**
     * Each entry starts with isSelected false, and every caller sees the same objects, so toggling
     * one changes it everywhere unless a SidRange.copy is used.
     */
    var filterList: ArrayList<SidRange> = ArrayList<SidRange>().apply {
        add(SidRange(1000, 1499))
        add(SidRange(1500, 1999))
        add(SidRange(2000, 2499))
        add(SidRange(2500, 2999))
        add(SidRange(3000, 3499))
        add(SidRange(3500, 3999))
        add(SidRange(4000, 4499))
        add(SidRange(4500, 4999))
        add(SidRange(5000, 5499))
        add(SidRange(5500, 5999))
        add(SidRange(6000, 6499))
        add(SidRange(6500, 6999))
        add(SidRange(7000, 7499))
        add(SidRange(7500, 7999))
        add(SidRange(8000, 8499))
        add(SidRange(8500, 8999))
    }

}
