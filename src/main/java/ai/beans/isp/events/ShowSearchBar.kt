/*
 * An empty class carrying no state, with no methods of its own.
 */
package ai.beans.isp.events

class ShowSearchBar
