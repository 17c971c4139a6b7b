/*
 * Has no members, so all instances carry exactly the same empty content.
 */
package ai.beans.isp.events

class ShowLassoLastChangeStopSheet
