@file:JvmName("PackageInfoKt")

package ai.beans.isp.pojo

import ai.beans.isp.routesdb.PackageInfoLocal

/**
 * A null list_item_id becomes an empty string; isReconciled always starts false.
 */
fun PackageInfo.toLocalModel(): PackageInfoLocal {
    return PackageInfoLocal(
        originalPackageId = original_package_id?: "",
        packageId = package_id?: "",
        origination = origination?: "",
        provider = provider?: "",
        listItemId = list_item_id?: "",
        isReconciled = false
    )
}
