package ai.beans.isp.fragment.stopConfirmation

/**
 * Applies the custom field visibility for the event code stored in the stop confirmation data.
 */
fun StopConfirmationFragment.autoFillEventCodeVisibility() {
    // No data or no stored event code leaves visibility unchanged.
    val eventCode = stopConfirmationData?.event_code ?: return
    setCustomFieldsVisibility(eventCode)
}
