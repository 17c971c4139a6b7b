/*
 * Declares no members at all, so it needs no constructor arguments.
 */
package ai.beans.isp.events

class DisableTransferOption
