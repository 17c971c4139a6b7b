/*
 * Authenticates each request passing through it with the current Firebase user's ID token, and
 * adds identity, user agent and location headers. intercept fetches the token synchronously. On
 * any token failure it returns a locally built 422 response instead of calling the network, so
 * callers get the same error envelope shape whether or not the server was reached.
 * setupDefaultHeaders then copies the request with the token and session headers, and
 * addLocationHeader appends the device position when permission and a current activity allow it.
 */
package ai.beans.isp.networking

import ai.beans.common.UserSession.UserSession
import ai.beans.common.application.AppInfo
import ai.beans.common.application.BeansApplication
import ai.beans.common.location.LocationHolder
import ai.beans.common.networking.ApiError
import ai.beans.common.networking.Envelope
import ai.beans.isp.application.IspApplication
import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.gson.Gson
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.util.concurrent.ExecutionException

class EnterpriseNetworkInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val url = request.url
        var newRequest: Request
        var firebase_token = ""

        try {
            val currentUser = FirebaseAuth.getInstance().currentUser
            if (currentUser != null) {
                // Passing false reuses the cached ID token unless it has expired, so most calls
                // avoid a refresh.
                val completedTask = currentUser.getIdToken(false)
                // Tasks.await blocks this OkHttp worker thread until the token task finishes; it
                // throws if called on the main thread.
                val result: GetTokenResult = Tasks.await(completedTask)
                if (result.token != null) {
                    firebase_token = result.token!!
                } else {
                    return buildFirebaseAuthErrorResponse(chain.request())
                }
            } else {
                // With no signed-in user there is no token, so the request never reaches the
                // server.
                return buildFirebaseAuthErrorResponse(chain.request())
            }
            val newUrl = setupDefaultQueryParams(url).build()
            newRequest = setupDefaultHeaders(firebase_token, newUrl, request)
            return chain.proceed(newRequest)
        } catch (e: FirebaseException) {
            return buildFirebaseAuthErrorResponse(chain.request())
        } catch (e: ExecutionException) {

            // An ExecutionException wraps the token task's own failure, so its cause message is
            // logged before the same 422 response is returned.
            if (e.cause != null && e.cause!!.message != null) {
                Log.d("Network Exception", e.cause!!.message!!)
            } else {
                Log.d("Network Exception", "oops!")
            }
            return buildFirebaseAuthErrorResponse(chain.request())
        }

    }

    protected fun setupDefaultQueryParams(originalHttpUrl: HttpUrl): HttpUrl.Builder {
        val info = AppInfo(IspApplication.context!!)
        return originalHttpUrl.newBuilder()
    }

    // Local 422 response asking the user to sign in again
    private fun buildFirebaseAuthErrorResponse(request: Request): Response {
        // The ApiError is stored in both the error and data fields, so code reading either field
        // sees the sign-in message.
        val gson: Gson = Gson()
        val env: Envelope<Any> = Envelope()
        val error: ApiError = ApiError()
        error.setMessage("Please logout and login")
        env.setError(error)
        env.setData(error)
        // The response is built locally: the body has no media type, and HTTP_2 is only a label on
        // this response.
        return Response.Builder().code(422)
            .protocol(Protocol.HTTP_2).message("Firebase token issue")
            .body(gson.toJson(env).toResponseBody(null))
            .request(request)
            .build()
    }


    protected fun setupDefaultHeaders(firebase_token: String, url: HttpUrl, original: Request): Request {
        val info = AppInfo(IspApplication.instance?.applicationContext!!)

        val requestBuilder: Request.Builder = original.newBuilder()
        requestBuilder.addHeader("x-beansai-auth-provider", "FIREBASE")
        requestBuilder.addHeader("x-beansai-auth-realm", "beans-isp")
        // The token is sent as a bearer credential alongside the fixed provider and realm headers.
        requestBuilder.addHeader("Authorization", "Bearer " + firebase_token)

        val userId = UserSession.getUserId()
        userId?.let {
            requestBuilder.addHeader("user-id", it)
        }
        val assigneeCode = UserSession.getUserGroupId()
        assigneeCode?.let {
            requestBuilder.addHeader("assignee-code", it.trim())
        }
        val userAgent = info.userAgent
        userAgent?.let {
            // A fixed build number is appended in parentheses, so an agent "X" is sent as
            // "X(186)".
            val buildNumber: Int = 186
            requestBuilder.addHeader("User-Agent", "${userAgent}(${buildNumber})")
        }

        addLocationHeader(IspApplication.instance, requestBuilder)
        requestBuilder.url(url)
        return requestBuilder.build()
    }


    private fun addLocationHeader(application: BeansApplication?, requestBuilder: Request.Builder) {

        val applicationContext: Context = application?.applicationContext!!
        // Either fine or coarse location permission is enough; without both, no location header is
        // added.
        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {

            var location: Location? = null
            val activity = IspApplication.instance?.currentActivity
            activity?.let {
                // The LocationHolder is scoped to the current activity, which must be a
                // FragmentActivity or the cast throws; with no current activity this block is
                // skipped.
                val locationHolder = ViewModelProviders.of(
                    activity as FragmentActivity,
                    ViewModelProvider.AndroidViewModelFactory(application as Application)
                ).get(LocationHolder::class.java)
                location = locationHolder.getCurrentLocation()

                // Latitude and longitude are joined with a comma and a space, so 37.5 and -122.1
                // give "37.5, -122.1".
                location?.let { currentLocation ->
                    requestBuilder.addHeader("X-Beansai-Location", currentLocation.latitude.toString() + ", " + currentLocation.longitude)
                }
            }
        }
    }
}
