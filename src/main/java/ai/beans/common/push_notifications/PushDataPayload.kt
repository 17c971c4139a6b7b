package ai.beans.common.push_notifications

/**
 * The data of a push message: the link whose action the app runs when the notification is tapped.
 */
class PushDataPayload(var link: String? = null)
