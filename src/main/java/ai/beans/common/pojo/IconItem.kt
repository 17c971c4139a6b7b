package ai.beans.common.pojo

/**
 * A custom marker kind: its type, colour and icon image URL.
 */
class IconItem {
    var type: String? = null
    var color_code: String? = null
    var icon: String? = null
}
