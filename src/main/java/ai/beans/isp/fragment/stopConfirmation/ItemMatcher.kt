/*
 * Plain holder of a nullable field and value string pair.
 */
package ai.beans.isp.fragment.stopConfirmation

data class ItemMatcher(

        var field: String? = null,
        var value: String? = null)
