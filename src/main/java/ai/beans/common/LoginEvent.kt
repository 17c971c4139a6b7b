package ai.beans.common

/**
 * Posted on the default EventBus once the server has accepted the sign-in and the session is saved.
 */
object LoginEvent
