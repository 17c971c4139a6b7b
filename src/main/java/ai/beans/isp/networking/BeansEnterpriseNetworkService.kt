/*
 * Builds the Retrofit client for BeansEnterpriseApi once, when the object is first accessed. It
 * combines an OkHttp client that has EnterpriseNetworkInterceptor and long timeouts, Gson for JSON
 * bodies, and a base URL that a system property can override.
 */
package ai.beans.isp.networking

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object BeansEnterpriseNetworkService {

    var BEANS_ENTERPRISE_API: BeansEnterpriseApi? = null

    init {
        val httpClientBuilder = OkHttpClient.Builder()
        // Seconds, applied to the whole call and to the connect, read and write phases alike, so
        // one request may run for up to five minutes in total.
        val timeout = 300

        httpClientBuilder.callTimeout(timeout.toLong(), TimeUnit.SECONDS)
        httpClientBuilder.connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(timeout.toLong(), TimeUnit.SECONDS)
        httpClientBuilder.writeTimeout(timeout.toLong(), TimeUnit.SECONDS)

        val interceptor = EnterpriseNetworkInterceptor()
        httpClientBuilder.addInterceptor(interceptor)

        // The property is read only during init, so changing it later has no effect on the client
        // already built.
        val baseUrl = System.getProperty("beans.api.url", "https://isp.api.example/")

        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClientBuilder.build())
            .build()
        BEANS_ENTERPRISE_API = retrofit.create(BeansEnterpriseApi::class.java)
    }
}
