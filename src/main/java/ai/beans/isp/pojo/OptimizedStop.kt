/*
 * Pairs one RouteStop with a nullable integer lasso_number.
 */
package ai.beans.isp.pojo

import ai.beans.isp.routesdb.RouteStop

class OptimizedStop {
    var item: RouteStop? = null
    var lasso_number: Int? = null
}
