/*
 * An empty class with no fields, methods or constructor parameters at all.
 */
package ai.beans.isp.events

class SignupTutorialComplete
