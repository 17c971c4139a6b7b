package ai.beans.isp.fragment.stopConfirmation

/**
 * name has no default and must be given; localId defaults to 0.
 */
data class PositionType (
    val localId: Long = 0L, val name: String )
