/*
 * Pairs a reason's name with its list of I18nField entries.
 */
package ai.beans.isp.fragment.stopConfirmation

data class ReasonsField(
    var name: String? = null,
    var i18n : ArrayList<I18nField>? = null
)
