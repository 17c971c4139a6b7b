/*
 * Pairs a scanned Label with its list of StopTag attributes.
 */
package ai.beans.isp.fragment.stopConfirmation

data class ScannedId(
    val label: Label,
    val attributes: ArrayList<StopTag>
)
