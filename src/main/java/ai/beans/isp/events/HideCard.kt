/*
 * An empty class with no state, interchangeable with every other instance.
 */
package ai.beans.isp.events

class HideCard
