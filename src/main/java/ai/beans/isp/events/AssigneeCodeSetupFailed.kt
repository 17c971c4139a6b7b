/*
 * An empty class with no fields, constructor arguments or methods at all.
 */
package ai.beans.isp.events

class AssigneeCodeSetupFailed
