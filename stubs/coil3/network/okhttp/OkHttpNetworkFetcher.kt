/*
 * Stand-in for coil's OkHttp network module (coil-network-okhttp for Android is not served, and the
 * desktop build does not run on Android's coil). Coil finds it as it finds its own network fetcher,
 * through ServiceLoader (META-INF/services/coil3.util.FetcherServiceLoaderTarget); coil-network-core's
 * NetworkFetcher fetches and caches http(s) images, and OkHttp does the HTTP.
 */
package coil3.network.okhttp

import coil3.Uri
import coil3.annotation.InternalCoilApi
import coil3.fetch.Fetcher
import coil3.network.NetworkClient
import coil3.network.NetworkFetcher
import coil3.network.NetworkHeaders
import coil3.network.NetworkRequest
import coil3.network.NetworkResponse
import coil3.network.NetworkResponseBody
import coil3.util.FetcherServiceLoaderTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

@OptIn(InternalCoilApi::class)
class OkHttpNetworkFetcherServiceLoaderTarget : FetcherServiceLoaderTarget<Uri> {
    override fun factory(): Fetcher.Factory<Uri> = NetworkFetcher.Factory({ OkHttpNetworkClient(OkHttpClient()) })

    override fun type() = Uri::class
}

/** Runs coil's network requests as OkHttp calls. */
class OkHttpNetworkClient(private val callFactory: Call.Factory) : NetworkClient {
    override suspend fun <T> executeRequest(request: NetworkRequest, block: suspend (NetworkResponse) -> T): T {
        val body = request.body?.let { Buffer().apply { it.writeTo(this) }.readByteString().toRequestBody() }
        val builder = Request.Builder().url(request.url).method(request.method, body)
        request.headers.asMap().forEach { (name, values) -> values.forEach { builder.addHeader(name, it) } }
        val call = callFactory.newCall(builder.build())
        return runInterruptible(Dispatchers.IO) { call.execute() }.use { response ->
            val headers = NetworkHeaders.Builder().apply { response.headers.forEach { (name, value) -> add(name, value) } }.build()
            block(NetworkResponse(response.code, response.sentRequestAtMillis, response.receivedResponseAtMillis,
                headers, response.body?.source()?.let { NetworkResponseBody(it) }, response))
        }
    }
}
