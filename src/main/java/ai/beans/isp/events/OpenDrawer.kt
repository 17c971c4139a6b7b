/*
 * Declares no fields or methods, so instances hold no state anywhere.
 */
package ai.beans.isp.events

class OpenDrawer
