/*
 * Declares no state, so instances carry no error details of any kind.
 */
package ai.beans.isp.events

class RouteErrorDetected
