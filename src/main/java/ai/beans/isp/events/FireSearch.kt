/*
 * Needs an address; isDeepLink defaults false, trackingNumber and selected unit may be null.
 */
package ai.beans.isp.events

class FireSearch(
    val addressSuggestion: String,
    val currentSelectedUnit: String?,
    val isDeepLink: Boolean = false,
    val trackingNumber: String? = null,
)
