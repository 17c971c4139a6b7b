/*
 * Fetches a route's package list from the network and stores each package locally through the DAO,
 * then serves reads, updates and deletes straight from that DAO. Refresh and delete-all switch to
 * the IO dispatcher, while the other calls go to the DAO as they are.
 */
package ai.beans.isp.routesdb

import ai.beans.isp.networking.getRoutePackagesInfo
import ai.beans.isp.pojo.toLocalModel
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PackageInfoRepository(private val dao: PackageInfoDao) {

    suspend fun refreshPackagesInfo(listRouteId: String) = withContext(Dispatchers.IO) {

        val response = getRoutePackagesInfo(listRouteId)

        if (response.success) {
            // Each package is converted and inserted on its own, so one failure is logged and
            // skipped while the rest are still stored. Existing rows are not cleared first.
            response.data?.packages?.forEach { packageInfo ->
                try {

                    val localInfo = packageInfo.toLocalModel()


                    dao.insert(localInfo)
                } catch (e: Exception) {
                    Log.e("PackagesInfo Error", "${e.stackTraceToString()}")
                }
            }

        }
    }
    suspend fun getAllPackages() = dao.getAllPackages()

    suspend fun getPackageByOrigId(
        originalId: String
    ) = dao.getPackageByOrigId(originalId)

    suspend fun updatePackageInfo(
        packageInfo: PackageInfoLocal
    ) = dao.updatePackageInfo(packageInfo)

    suspend fun getPackageByListId(
        listId: String
    ) = dao.getPackageByListItemId(listId)

    suspend fun getReconciledPackages() = dao.getReconciledPackages()

    suspend fun deleteAllPackages() = withContext(Dispatchers.IO) {
        dao.deleteAll()
    }
}
