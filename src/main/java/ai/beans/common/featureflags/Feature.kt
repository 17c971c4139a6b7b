package ai.beans.common.featureflags

/**
 * A feature flag's settings, as Remote Config and the prefs hold them (JSON).
 */
open class Feature
