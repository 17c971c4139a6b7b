/*
 * Holds one package's tracking ID and a mutable flag that is set once the package has been counted
 * as scanned.
 */
package ai.beans.isp.barcodescanner

data class PackageScan (
    val trackingId: String,
    var scanSuccess: Boolean = false
)
