/*
 * An empty class, so it carries no address despite its type name.
 */
package ai.beans.isp.events

class PanMapToAddress
