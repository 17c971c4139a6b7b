package ai.beans.common.push_notifications

/**
 * The settings sent with a push token. The app sends none of its own, so the body is empty.
 */
class PushSettings
