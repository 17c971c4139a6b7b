/*
 * Has no properties, so all instances are interchangeable for any receiver.
 */
package ai.beans.isp.events

class LaunchSearch
