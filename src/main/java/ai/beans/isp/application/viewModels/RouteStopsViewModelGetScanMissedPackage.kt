/*
 * Builds a missed-package scan request for one barcode from the cached route info, sends it, and
 * returns a message string. The string is empty on success, the first error reason on failure, or
 * a fixed text if an exception is thrown.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.networking.scanMissedPackage
import ai.beans.isp.pojo.Label
import ai.beans.isp.pojo.ScanMissedPackageRequestModel
import ai.beans.isp.pojo.ScanReason

import android.util.Log

suspend fun getScanMissedPackage(barcode: String): String {
        return try {
            val routeInfo = RouteInfoHolder.routeInfo
            val scanTemplate = routeInfo?.scan_template
            // If the route info or scan template is missing, these ids stay as empty strings and
            // the request is still sent.
            val listRouteId = routeInfo?.list_route_id ?: ""
            val workflowRouteId = scanTemplate?.workflow_route_id ?: ""
            val workflowAssigneeId = scanTemplate?.workflow_assignee_id ?: ""
            val labels = listOf(Label(barcode))
            val reason = "PREDISPATCH_SCANNED"
            val scanReason = ScanReason(workflowRouteId, workflowAssigneeId, reason)
            val scanMissedPackageRequestModel = ScanMissedPackageRequestModel(labels, listRouteId, scanReason)

            val response = scanMissedPackage(scanMissedPackageRequestModel)
            if (response.data != null) {
                Log.d("getScanMissedPackage", "Response Success: ${response.data}")
                ""
            } else {
                // A response with no data and no error reasons also returns an empty string, the
                // same result as success.
                response.error?.errorReasons?.firstOrNull()?.toString() ?: ""
            }

        } catch (e: Exception) {
            Log.e("getScanMissedPackage", "Error during scan missed package call", e)
            "Something went wrong"
        }
    }
