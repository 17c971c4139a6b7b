package ai.beans.isp.events

/**
 * A stop was updated on the server and its row in the database.
 */
class StopUpdated
