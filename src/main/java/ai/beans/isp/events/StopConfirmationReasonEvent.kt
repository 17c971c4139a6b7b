/*
 * Carries one read-only EventCode reference, neither checked nor copied here.
 */
package ai.beans.isp.events

import ai.beans.isp.fragment.stopConfirmation.EventCode

class StopConfirmationReasonEvent(val code: EventCode)
