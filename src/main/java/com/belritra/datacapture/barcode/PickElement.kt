/*
 * Describes what to draw for one pick item, in one of two forms: a Brush paired with a
 * BarcodePickIcon, or a custom View. Both forms carry an optional status icon style. Equality and
 * hashing are written by hand over every constructor field, so equal elements also hash alike.
 */
package com.belritra.datacapture.barcode

import android.view.View
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickBrush
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickIcon
import com.belritra.datacapture.barcode.pick.ui.BarcodePickStatusIconStyle

/**
 * The sealed interface limits implementations to this file, so a `when` over Brush and CustomView
 * is exhaustive.
 */
internal sealed interface PickElement {
    val statusIconStyle: BarcodePickStatusIconStyle?

    class Brush(
        val brush: BarcodePickBrush,
        val icon: BarcodePickIcon,
        override val statusIconStyle: BarcodePickStatusIconStyle?,
    ) : PickElement {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Brush) return false

            // Two Brush elements are equal only when icon, brush and status icon style are all
            // equal; the check order does not change the result.
            if (icon != other.icon) return false
            if (brush != other.brush) return false
            if (statusIconStyle != other.statusIconStyle) return false

            return true
        }

        override fun hashCode(): Int {
            var result = icon.hashCode()
            result = 31 * result + brush.hashCode()
            // A null style adds 0 before the last multiply by 31, matching how equals treats two
            // null styles as equal.
            result = 31 * result + (statusIconStyle?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Brush(icon=$icon, brush=$brush, statusIconStyle=$statusIconStyle)"
        }
    }

    class CustomView(
        val view: View?,
        override val statusIconStyle: BarcodePickStatusIconStyle?,
    ) : PickElement {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomView) return false

            // Views are compared with View.equals, so two elements match only if that check does;
            // two elements with null views and equal styles are equal.
            if (view != other.view) return false
            if (statusIconStyle != other.statusIconStyle) return false

            return true
        }

        override fun hashCode(): Int {
            // A null view hashes as 0, which stays consistent with equals treating two null views
            // as equal.
            var result = view?.hashCode() ?: 0
            result = 31 * result + (statusIconStyle?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CustomView(view=$view, statusIconStyle=$statusIconStyle)"
        }
    }
}
