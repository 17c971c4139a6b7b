/*
 * Carries one Boolean resetViews flag, which defaults to false when omitted.
 */
package ai.beans.isp.events

class RefreshRoute(val resetViews: Boolean = false)
