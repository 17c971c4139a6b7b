/*
 * Declares IspRemoteConfig, an empty class with no members or behaviour.
 */
package ai.beans.isp.application

class IspRemoteConfig
