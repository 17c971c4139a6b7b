package ai.beans.common.events

/**
 * Asks the map to leave in-app navigation.
 */
class UntriggerInAppNav
