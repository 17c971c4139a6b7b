/*
 * Immutable pair of a barcode and an action, both of which must be non-null.
 */
package ai.beans.isp.fragment.stopConfirmation

data class Label(
    val barcode : String,
    val action : String
)
