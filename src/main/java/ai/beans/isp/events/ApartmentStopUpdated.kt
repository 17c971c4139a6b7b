package ai.beans.isp.events

/**
 * An apartment stop and its parent were updated on the server and in the database.
 */
class ApartmentStopUpdated
