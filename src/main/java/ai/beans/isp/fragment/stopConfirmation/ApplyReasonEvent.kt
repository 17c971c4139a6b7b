/*
 * Applies a reason picked in the dialog. It shows the localized name or the name, with the code
 * and two spaces in front for isFedex, and records the code as the event code. It then reveals the
 * location section and re-evaluates the signature panel, which may drop a captured signature, and
 * the custom count fields.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.isp.events.StopConfirmationReasonEvent
import ai.beans.isp.utils.LocalizationUtil
import android.view.View

/**
 * Updates the UI when a [StopConfirmationReasonEvent] is received.
 */
fun StopConfirmationFragment.applyReasonEvent(event: StopConfirmationReasonEvent) {
    val localizedName = event.code.i18n?.let {
        LocalizationUtil.geLocalizedEventCode(it, requireContext())
    }

    reasonText.text = (localizedName ?: event.code.name ?: "").let { baseText ->
        if (isFedex) "${event.code.code}  $baseText" else baseText
    }

    selectedEventCode = event.code.code ?: ""
    packageLocationLabel.visibility = View.VISIBLE
    packageLocationContainer.visibility = View.VISIBLE

    stopConfirmationData?.event_code = event.code

    setSignaturePanelVisibility()
    setCustomFieldsVisibility(event.code)
}
