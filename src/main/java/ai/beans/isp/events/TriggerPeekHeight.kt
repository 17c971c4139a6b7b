/*
 * Event with no data; subscribers react only to its type.
 */
package ai.beans.isp.events

class TriggerPeekHeight {

}
