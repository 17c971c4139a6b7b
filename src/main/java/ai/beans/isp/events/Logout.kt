/*
 * An empty class carrying no data, identified by its type alone.
 */
package ai.beans.isp.events

class Logout
