/*
 * An empty class whose instances are interchangeable apart from object identity.
 */
package ai.beans.isp.events

class ShowRoutePath
