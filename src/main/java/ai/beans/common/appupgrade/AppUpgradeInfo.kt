/*
 * Result holder: upgrade flag plus previous and new version names.
 */
package ai.beans.common.appupgrade

class AppUpgradeInfo {

    var isAppBeingUpgraded: Boolean =  false

    var previousVersion: String? = null

    var newVersion: String? = null

}
