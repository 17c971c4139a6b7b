@file:JvmName("PackageInfoKt")

package ai.beans.isp.pojo

import ai.beans.isp.routesdb.PackageInfoLocal

/**
 * A null list_item_id becomes an empty string; is_delete always starts false.
 */
fun PackageInfo.toLocalModel(): PackageInfoLocal {
    return PackageInfoLocal(
        original_package_id = original_package_id?: "",
        package_id = package_id?: "",
        origination = origination?: "",
        provider = provider?: "",
        list_item_id = list_item_id?: "",
        is_delete = false
    )
}
