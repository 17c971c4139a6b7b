/*
 * Package record whose fields are all mutable, with only list_item_id nullable; toLocalModel
 * converts it.
 */
package ai.beans.isp.pojo

data class PackageInfo(
    var package_id: String,
    var origination: String,
    var provider: String,
    var original_package_id: String,
    var list_item_id: String?,
)
