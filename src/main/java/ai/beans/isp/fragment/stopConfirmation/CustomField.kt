/*
 * Plain holder of three nullable strings: field_label, type and tag_key.
 */
package ai.beans.isp.fragment.stopConfirmation

data class CustomField (

        var field_label: String? = null,
        var type: String? = null,
        var tag_key: String? = null
)
