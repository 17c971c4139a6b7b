/*
 * Links a list assignee id to an account_buid; both are nullable strings.
 */
package ai.beans.isp.pojo

class RouteAssigneeInfo {
    var list_assignee_id:String? = null
    var account_buid:String? = null
}
