/*
 * An empty class, so creating one needs no arguments or shared state.
 */
package ai.beans.isp.events

class ClearTransferMarkers
