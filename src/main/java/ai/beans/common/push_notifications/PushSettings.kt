package ai.beans.common.push_notifications

/**
 * Sent with the device's push token.
 */
class PushSettings(var enabled: Boolean = true)
