/*
 * Has no properties, so its type alone is all it can convey.
 */
package ai.beans.isp.events

class ShowShareButton
