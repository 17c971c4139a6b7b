package ai.beans.isp.events

/**
 * Event to update SID count in the filter menu
 */
class UpdateSidFilterBadge (val count: Int) {

}
