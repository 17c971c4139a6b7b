/*
 * An empty class whose instances differ only by their object identity.
 */
package ai.beans.isp.events

class ShowBackButton
