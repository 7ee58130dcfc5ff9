/*
 * Builds one shared Retrofit client and exposes each endpoint as a cold Flow. Every request passes
 * through an interceptor that may redirect it to another server and tags socket traffic before
 * sending. Each flow calls the blocking execute() inside its builder, so every collection sends a
 * new request on the collector's thread.
 */
package brain.reaction.puzzle.network

import android.net.TrafficStats
import brain.reaction.puzzle.network.pojos.Config
import brain.reaction.puzzle.network.pojos.Online
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RequestsManager {
    private const val DEFAULT_RETRY_ATTEMPTS = 4L
    private const val DEFAULT_TIMEOUT = 3000L

    /**
     * Created once, on first access to the object; getClient runs only here.
     */
    private val service: Api = getClient().create(Api::class.java)

    private fun getClient(): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val originalRequest = chain.request()
                // The setting reflex.server (e.g. http://localhost:8089) sends both endpoints to
                // that server, paths unchanged; unset, the request keeps its own address.
                val server = System.getProperty("reflex.server")?.toHttpUrlOrNull()
                val url = server?.let {
                    originalRequest.url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build()
                } ?: originalRequest.url
                val request = originalRequest.newBuilder().url(url).build()
                // Tag the socket traffic with the current thread id for network stats
                TrafficStats.setThreadStatsTag(Thread.currentThread().id.toInt())
                chain.proceed(request)
            }.build()

        val retrofit = Retrofit.Builder()
            .baseUrl(Api.HOST_API)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit
    }

    /**
     * Any exception thrown by execute, such as an I/O failure, restarts the flow after a 3000 ms
     * pause, up to five attempts in all; HTTP error statuses return a Response and are not
     * retried.
     */
    fun getConfig(): Flow<Response<Config>?> {
        return flow {
            emit(service.getCfg().execute())
        }.retry(DEFAULT_RETRY_ATTEMPTS) {
            delay(DEFAULT_TIMEOUT)
            true
        }
    }

    /**
     * No retry, so failures reach the collector; an unsuccessful response emits null from body().
     */
    fun getOnline(): Flow<Online?> {
        return flow {
            emit(service.getOnline().execute().body())
        }
    }
}
