/*
 * Fetches driver info for the current session user and stores its list assignee id in the session.
 */
package ai.beans.isp.application.viewModels

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.networking.getDriverInfo

internal suspend fun saveListAssigneeFromDriverInfo() {
    // The non-null assertion throws if the session holds no user id.
    val driverInfoResp = getDriverInfo(UserSession.getUserId()!!)
    if (driverInfoResp.success && driverInfoResp.data != null) {
        val details = driverInfoResp.data
        // A failed response or a missing list_assignee_id leaves the stored value unchanged.
        details?.list_assignee_id?.let {
            UserSession.saveListAssigneeId(it)
        }
    }
}
