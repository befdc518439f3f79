// Stand-in for rxhttp's Param: one request (method, url, headers, query, body) built into an OkHttp Request.
package rxhttp.wrapper.param

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import rxhttp.RxHttpPlugins
import rxhttp.defaultDomain
import rxhttp.wrapper.entity.Progress

abstract class Param<P : Param<P>> internal constructor(private var path: String, private val method: String) {

    private val headers = Headers.Builder()
    private val queries = mutableListOf<Pair<String, Any?>>()

    /** The full url, query included. */
    val url: String get() = httpUrl().toString()

    fun addHeader(key: String, value: String): P = self { headers.add(key, value) }

    fun addQuery(key: String, value: Any?): P = self { queries += key to value }

    fun setDomainIfAbsent(domain: String): P = self {
        if (path.toHttpUrlOrNull() == null) path = domain.trimEnd('/') + "/" + path.trimStart('/')
    }

    internal abstract fun body(): RequestBody?

    private fun httpUrl(): HttpUrl = path.toHttpUrl().newBuilder().apply {
        queries.forEach { (k, v) -> addQueryParameter(k, v?.toString()) }
    }.build()

    /** Fills in the default domain, runs the param-assembly hook, then builds the request. */
    internal fun buildRequest(upload: ((Progress) -> Unit)? = null): Request {
        defaultDomain()?.let { setDomainIfAbsent(it) }
        val param = RxHttpPlugins.onParamAssembly?.invoke(this) ?: this
        val body = param.body()?.let { if (upload != null) ProgressRequestBody(it, upload) else it }
        return Request.Builder().url(param.httpUrl()).headers(param.headers.build()).method(param.method, body).build()
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun self(block: () -> Unit): P {
        block()
        return this as P
    }
}

/** Reports the bytes written of a request body. */
private class ProgressRequestBody(private val body: RequestBody, private val listener: (Progress) -> Unit) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()
    override fun contentLength(): Long = body.contentLength()
    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        var last = -1
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                val percent = if (total > 0) (written * 100 / total).toInt() else 0
                if (percent != last) {
                    last = percent
                    listener(Progress(percent, written, total))
                }
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}
