/*
 * An empty class whose instances differ only by identity, never by data.
 */
package ai.beans.isp.events

class ClearCurrentOptimization
