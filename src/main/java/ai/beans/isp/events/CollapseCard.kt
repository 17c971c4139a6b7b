/*
 * An empty class that holds no state between any of its instances.
 */
package ai.beans.isp.events

class CollapseCard
