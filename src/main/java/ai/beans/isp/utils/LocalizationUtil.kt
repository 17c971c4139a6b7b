/*
 * Picks, from a list of I18nField entries, the name whose lang equals the device's primary
 * language code.
 */
package ai.beans.isp.utils

import ai.beans.isp.fragment.stopConfirmation.I18nField
import android.content.Context
import android.os.Build

object LocalizationUtil {

    private fun getLocalization(context: Context): String {
        // From API 24 the first entry of the locale list is used; older versions read the single
        // deprecated locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0].language.toString()
        } else {
            context.resources.configuration.locale.language.toString()
        }
    }

    fun geLocalizedEventCode(
        i18nList: List<I18nField>?,
        context: Context
    ): String? {
        val currentLanguage = getLocalization(context)
        // Returns null for a null or empty list, and also when no entry's lang matches.
        if (i18nList.isNullOrEmpty()) {
            return null
        } else {
            return i18nList.find { it.lang == currentLanguage }?.name
                ?: i18nList.find { it.lang == currentLanguage }?.name
        }
    }
}
