package ai.beans.isp.events

/**
 * Event to toggle location in map (follows current location)
 */
class ToggleMyLocation {

}
