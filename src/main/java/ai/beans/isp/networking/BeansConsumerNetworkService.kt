/*
 * Builds one Retrofit client for BeansConsumerApi the first time the object is accessed, with
 * 300-second timeouts, an optional interceptor and Gson conversion.
 */
package ai.beans.isp.networking

import ai.beans.common.init.LibInit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object BeansConsumerNetworkService {
    var BEANS_CONSUMER_API: BeansConsumerApi? = null

    init {
        val builder = OkHttpClient.Builder()
            .callTimeout(300, TimeUnit.SECONDS).connectTimeout(
                300,
                TimeUnit.SECONDS
            ).readTimeout(300, TimeUnit.SECONDS).writeTimeout(300, TimeUnit.SECONDS)

        // The interceptor is read only once, at first access, so LibInit must have it set before
        // then.
        LibInit.networkInterceptor?.let {
            builder.addInterceptor(it)
        }
        val retrofit = Retrofit.Builder().baseUrl(System.getProperty("beans.api.url", "https://api.example/"))
            .addConverterFactory(GsonConverterFactory.create()).client(
                builder.build()
            ).build()
        BEANS_CONSUMER_API = retrofit.create(
            BeansConsumerApi::class.java
        )
    }
}
