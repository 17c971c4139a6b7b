/*
 * Has no fields, so every instance is interchangeable with any other.
 */
package ai.beans.isp.events

class BelritraLicenseError
