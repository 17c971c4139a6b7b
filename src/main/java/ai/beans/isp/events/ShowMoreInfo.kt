/*
 * Declares no properties or methods, so instances hold no data anywhere.
 */
package ai.beans.isp.events

class ShowMoreInfo
