/*
 * Has no fields or methods, so instances carry no data anywhere.
 */
package ai.beans.isp.events

class ClearSidFilter
