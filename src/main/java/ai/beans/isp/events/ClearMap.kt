/*
 * An empty class with no fields, needing no constructor arguments to create.
 */
package ai.beans.isp.events

class ClearMap
