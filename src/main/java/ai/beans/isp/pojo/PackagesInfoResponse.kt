/*
 * Nullable list of PackageInfo packages together with a non-null account_buid.
 */
package ai.beans.isp.pojo

data class PackagesInfoResponse(var packages: ArrayList<PackageInfo>?, var account_buid: String)
