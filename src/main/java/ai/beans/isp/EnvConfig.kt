/*
 * Constants for server URLs, an auth realm and console links, plus one shared network interceptor,
 * all read through the companion object.
 */
package ai.beans.isp

import ai.beans.isp.networking.EnterpriseNetworkInterceptor

/**
 * Class to hold config of this app.
 */
class EnvConfig {
  companion object {

    const val FIREBASE_AUTH_REALM: String = "vendor-isp"
    const val DOMAIN = "vendor.example"

    const val CONFIG = "Production"
    const val COOKIE_DOMAIN: String = "https://www.routeapp.example"
    const val API_ENTERPRISE_SERVER = "https://isp.vendor.example/"
    const val API_ENTERPRISE_SERVER_STAGE = "https://dev2.vendor.example/consumer/v1/"
    const val API_SERVER = "https://isp.vendor.example/"
    const val DISPATCH_CONSOLE = "https://www.routeapp.example/3pl-manager/"
    /**
     * The escaped dollar keeps %1$s a String.format placeholder rather than a Kotlin template.
     */
    const val TIMESHEET_CONSOLE = "https://www.routeapp.example/timesheets/?invite-code=%1\$s"
    const val TIMESHEET_CONSOLE_NO_ASSIGNEE_CODE = "https://www.routeapp.example/timesheets/?invite-code=&email=%1\$s"
    /**
     * Not const, so it is built once when the companion initializes, and every reader shares it.
     */
    val INTERCEPTOR = EnterpriseNetworkInterceptor()
  }
}
