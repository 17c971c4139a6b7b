package ai.beans.isp.routesdb

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows are keyed on originalPackageId, so reconciliation can change packageId without changing
 * which row it is. Room stores isReconciled as 0 or 1.
 */
@Entity(tableName = "PackageInfoTable")
data class PackageInfoLocal(
  //The original, official package ID
  @PrimaryKey
  var originalPackageId: String,

  //The package ID, possibly replaced by reconciliation
  var packageId: String,
  var origination: String,
  var provider: String,
  var listItemId: String,

  //Whether this package has been reconciled
  var isReconciled: Boolean
)
