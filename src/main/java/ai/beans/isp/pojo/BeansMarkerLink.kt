package ai.beans.isp.pojo

/**
 * A link between two markers of an address's details map, as the server sends it.
 */
class BeansMarkerLink
