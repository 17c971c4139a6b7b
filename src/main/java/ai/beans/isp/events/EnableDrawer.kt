/*
 * An empty class whose instances can only be told apart by type.
 */
package ai.beans.isp.events

class EnableDrawer
