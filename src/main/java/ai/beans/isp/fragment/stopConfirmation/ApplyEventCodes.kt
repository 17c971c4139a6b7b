/*
 * Sets up the reason and package-location section from the event codes loaded for the target
 * status. A single code is pre-selected. The location section's visibility depends on how many
 * codes there are, on isFedex and on whether any code carries reasons.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.isp.pojo.RouteStopStatus
import android.view.View

/**
 * Applies the available event codes to the UI.
 */
fun StopConfirmationFragment.applyEventCodes(eventCodes: List<EventCode>) {
    val shouldShow = if (eventCodes.size == 1) {
        updateUIForSingleEventCode(eventCodes.first())
        true
    } else {
        isFedex
    }
    packageLocationLabel.visibility = if (shouldShow) View.VISIBLE else View.GONE
    packageLocationContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE

    val nonEmptyEventCodes = eventCodes.filter { !it.reasons.isNullOrEmpty() }
    // When no code has reasons, this block overrides the visibility set above. For example, with
    // isFedex, two reasonless codes and target FAILED, the section is first shown and then hidden.
    if (nonEmptyEventCodes.isNotEmpty()) handlePackageLocation(nonEmptyEventCodes) else when {
        isFedex -> {
            if (newStopStatus == RouteStopStatus.FINISHED) {
                packageLocationLabel.visibility = View.VISIBLE
                packageLocationContainer.visibility = View.VISIBLE
            } else {
                packageLocationLabel.visibility = View.GONE
                packageLocationContainer.visibility = View.GONE
            }
        }
        else -> {
            packageLocationLabel.visibility = View.GONE
            packageLocationContainer.visibility = View.GONE
        }
    }
}
