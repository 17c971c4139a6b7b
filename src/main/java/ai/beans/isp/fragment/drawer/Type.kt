/*
 * Row kinds. Each ordinal is the adapter's child view type, and their count matches 3.
 */
package ai.beans.isp.fragment.drawer

enum class Type {
    SWITCH, RADIO, RADIO_WITH_BUTTON
}
