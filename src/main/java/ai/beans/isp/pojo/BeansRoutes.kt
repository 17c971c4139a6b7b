/*
 * Holds routes and looks up the one assigned to a given assignee.
 */
package ai.beans.isp.pojo

import java.util.ArrayList

class BeansRoutes {
    var route: ArrayList<BeansRouteInfo>? = null

    fun getRouteInfoForUser(listAssigneeId: String?): BeansRouteInfo? {
        if (route?.isEmpty() == true) return null
        // A null id matches the first route whose assignee, or the assignee's id, is null.
        return route?.firstOrNull { it.assignee?.list_assignee_id.equals(listAssigneeId) }
    }
}
