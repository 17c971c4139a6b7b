/*
 * Rewrites each outgoing request to carry the signed-in session's identity headers before passing
 * it down the OkHttp chain. intercept runs the URL step first and then the header step. The header
 * step copies the original request, so its method and body are kept.
 */
package ai.beans.isp.networking

import ai.beans.common.UserSession.UserSession
import ai.beans.common.application.AppInfo
import ai.beans.isp.application.IspApplication
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class ConsumerNetworkInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val url = request.url
        var newRequest: Request
        val newUrl = setupDefaultQueryParams(url).build()
        newRequest = setupDefaultHeaders(newUrl, request)
        return chain.proceed(newRequest)
    }

    /**
     * Returns a builder over the original URL with nothing added, so the URL passes through
     * unchanged.
     */
    protected fun setupDefaultQueryParams(originalHttpUrl: HttpUrl): HttpUrl.Builder {
        val info = AppInfo(IspApplication.context!!)
        return originalHttpUrl.newBuilder()
    }

    /**
     * Requires IspApplication.context to be set; otherwise the !! throws before any header is
     * added.
     */
    protected fun setupDefaultHeaders(url: HttpUrl, original: Request): Request {
        val info = AppInfo(IspApplication.context!!)

        val requestBuilder: Request.Builder = original.newBuilder()

        val authToken = UserSession.getBeansToken()
        // Both auth headers are added together and only when a token exists; with no token the
        // request goes out without them.
        authToken?.let {

            requestBuilder.addHeader("auth-token", it)
            requestBuilder.addHeader("auth-token-provider", "beans")
        }
        val userId = UserSession.getUserId()
        userId?.let { requestBuilder.addHeader("user-id", it) }
        val assigneeCode = UserSession.getUserGroupId()
        assigneeCode?.let { requestBuilder.addHeader("assignee-code", it.trim()) }
        val userAgent = info.userAgent
        userAgent?.let { requestBuilder.addHeader("User-Agent", it) }
        requestBuilder.url(url)
        return requestBuilder.build()
    }
}
