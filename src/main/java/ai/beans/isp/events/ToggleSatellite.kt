package ai.beans.isp.events

/**
 * Event to toggle between sattelite and road satellite view
 */
class ToggleSatellite {

}
