/*
 * An empty class with no fields, so only its type matters.
 */
package ai.beans.isp.events

class ResetStopViews
