/*
 * Route record with its id, account, name, created and updated times, and date string.
 */
package ai.beans.isp.pojo

class ISPRoute {
    var list_route_id: String? = null
    var account_buid: String? = null
    var name: String? = null
    var created_at: Long? = null
    var updated_at: Long? = null
    var date_str: String?=null
}
