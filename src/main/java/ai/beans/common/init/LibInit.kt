package ai.beans.common.init

import okhttp3.Interceptor

/**
 * What the app hands the shared library at start: the server and the interceptor of its calls.
 */
object LibInit {
    var baseUrl: String? = null
    var networkInterceptor: Interceptor? = null
}

fun init(baseUrl: String, interceptor: Interceptor) {
    LibInit.baseUrl = baseUrl
    LibInit.networkInterceptor = interceptor
}
