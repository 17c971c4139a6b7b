/*
 * Wraps a mutable ArrayList; each call without it gets a fresh empty list.
 */
package ai.beans.isp.events

import ai.beans.isp.pojo.OptimizedStop

class SaveRouteOptimization(val optStopsFromServer: ArrayList<OptimizedStop> = ArrayList())
