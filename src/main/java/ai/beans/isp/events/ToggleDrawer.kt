package ai.beans.isp.events

/**
 * Event to toggle nav drawer
 */
class ToggleDrawer {

}
