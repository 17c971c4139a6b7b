/*
 * Declares no members, so creating one needs no arguments at all.
 */
package ai.beans.isp.events

class LaunchBarCodeReader
