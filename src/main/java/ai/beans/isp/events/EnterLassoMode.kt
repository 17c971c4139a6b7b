/*
 * Declares no state, so creating an instance needs no arguments at all.
 */
package ai.beans.isp.events

class EnterLassoMode
