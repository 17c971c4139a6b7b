package ai.beans.isp.events

/**
 * An apartment stop and its parent were updated in the database only.
 */
class ApartmentUpdated
