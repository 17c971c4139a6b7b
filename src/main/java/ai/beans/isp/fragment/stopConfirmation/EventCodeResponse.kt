package ai.beans.isp.fragment.stopConfirmation

/**
 * The event codes of a provider (GET lists/event_codes). codes starts empty rather than null.
 */
class EventCodeResponse {
    var provider: String? = null
    var account_buid: String? = null
    var codes: ArrayList<EventCode> = ArrayList()
}
