/*
 * Has no fields or methods, so instances carry no data at all.
 */
package ai.beans.isp.events

class ExpandCard
