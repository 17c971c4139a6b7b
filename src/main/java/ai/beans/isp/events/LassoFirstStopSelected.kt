/*
 * Has no fields, so only its type can say anything here.
 */
package ai.beans.isp.events

class LassoFirstStopSelected
