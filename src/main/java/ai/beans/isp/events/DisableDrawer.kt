/*
 * An empty class with no fields, so only its type identifies it.
 */
package ai.beans.isp.events

class DisableDrawer
