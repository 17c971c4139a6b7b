/*
 * Holds one read-only RouteStop reference, with no validation or copying here.
 */
package ai.beans.isp.events

import ai.beans.isp.routesdb.RouteStop

class RenderStopCard(val stop: RouteStop)
