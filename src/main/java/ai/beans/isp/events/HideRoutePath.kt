/*
 * An empty class, so its instances hold no data at all.
 */
package ai.beans.isp.events

class HideRoutePath
