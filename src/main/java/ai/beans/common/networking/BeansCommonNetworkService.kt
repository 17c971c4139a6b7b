package ai.beans.common.networking

import ai.beans.common.UserSession.AuthResponse
import ai.beans.common.init.LibInit
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.POST

/**
 * The shared library's own call: sign-in with the server, over the base URL and interceptor that
 * the app hands to init().
 */
interface BeansCommonApi {
    @POST("consumer/v1/auth")
    fun auth(): Call<Envelope<AuthResponse>>
}

object BeansCommonNetworkService {
    var BEANS_API: BeansCommonApi? = null

    init {
        val builder = OkHttpClient.Builder()
        LibInit.networkInterceptor?.let { builder.addInterceptor(it) }
        BEANS_API = Retrofit.Builder().baseUrl(System.getProperty("beans.api.url") ?: LibInit.baseUrl!!)
            .addConverterFactory(GsonConverterFactory.create()).client(builder.build())
            // callbacks on the main thread, as Retrofit does by itself on a device
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build()
            .create(BeansCommonApi::class.java)
    }
}
