/*
 * Declares a callback with two methods, one taking an EventCode and one taking a ReasonsField.
 */
package ai.beans.isp.fragment.stopConfirmation.interfaces

import ai.beans.isp.fragment.stopConfirmation.EventCode
import ai.beans.isp.fragment.stopConfirmation.ReasonsField

interface EventCodeAndReasonsFieldSelectionListener {
    fun onEventCodeSelected(code: EventCode)
    fun onReasonSelected(reasonsField: ReasonsField)
}
