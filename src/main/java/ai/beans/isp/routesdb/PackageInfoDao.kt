/*
 * Room access to PackageInfoTable, where every call suspends and rows are keyed by
 * originalPackageId.
 */
package ai.beans.isp.routesdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PackageInfoDao {
  /**
   * A package with an existing originalPackageId overwrites the stored row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(packageInfo: PackageInfoLocal)

  @Query("SELECT * FROM PackageInfoTable")
  suspend fun getAllPackages(): List<PackageInfoLocal>

  @Query("DELETE FROM PackageInfoTable")
  suspend fun deleteAll()

  /**
   * Primary-key lookup that returns null when the package is absent.
   */
  @Query("SELECT * FROM PackageInfoTable WHERE originalPackageId = :originalPackageId")
  suspend fun getPackageByOrigId(originalPackageId: String): PackageInfoLocal?

  @Update(onConflict = OnConflictStrategy.REPLACE)
  suspend fun updatePackageInfo(packageInfo: PackageInfoLocal)

  /**
   * listItemId is not a key, so when several packages share it Room returns only the first row.
   */
  @Query("SELECT * FROM PackageInfoTable WHERE listItemId = :listItemId")
  suspend fun getPackageByListItemId(listItemId: String) : PackageInfoLocal?

  @Query("SELECT * FROM PackageInfoTable WHERE isReconciled = 1")
  suspend fun getReconciledPackages() : List<PackageInfoLocal?>?
}
