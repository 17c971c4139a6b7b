/*
 * Plain holder of nullable lang, name and description strings for one i18n entry.
 */
package ai.beans.isp.fragment.stopConfirmation

data class I18nField (

        var lang: String? = null,
        var name: String? = null,
        var description: String? = null
)
