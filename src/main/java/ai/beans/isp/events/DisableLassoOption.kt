/*
 * Has no properties, so every instance carries the same empty content.
 */
package ai.beans.isp.events

class DisableLassoOption
