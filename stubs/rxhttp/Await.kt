// Stand-in for rxhttp's request extensions: toParser, tryAwait, toFlow/toFlowProgress/onEachProgress and toDownload, run on OkHttp.
package rxhttp

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.buffer
import okio.sink
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.entity.ProgressT
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun <T> Param<*>.toParser(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T = execute { response -> response.use { parser.onParse(it) } }
}

/** The result, or null after onCatch got the error; cancellation is passed on. */
suspend fun <T> Await<T>.tryAwait(onCatch: ((Throwable) -> Unit)? = null): T? = try {
    await()
} catch (e: Throwable) {
    if (e is CancellationException) throw e
    onCatch?.invoke(e)
    null
}

/** Upload progress, then the parsed result as the last element. */
fun <T> Param<*>.toFlowProgress(parser: Parser<T>): Flow<ProgressT<T>> = channelFlow {
    val result = execute({ trySendBlocking(ProgressT(it, null, false)) }) { response -> response.use { parser.onParse(it) } }
    send(ProgressT(Progress(100, 0, 0), result, true))
}

/** Hands progress to the action and passes on the result. */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<ProgressT<T>>.onEachProgress(action: suspend (Progress) -> Unit): Flow<T> =
    transform { if (it.done) emit(it.result as T) else action(it) }

inline fun <reified T> Param<*>.toFlow(noinline progress: suspend (Progress) -> Unit): Flow<T> =
    toFlowProgress(object : SimpleParser<T>() {}).onEachProgress(progress)

/** Writes the body to destPath and yields the path. */
fun Param<*>.toDownload(destPath: String, progress: suspend (Progress) -> Unit): Await<String> = object : Await<String> {
    override suspend fun await(): String {
        execute { it }.use { response ->
            if (!response.isSuccessful) throw HttpStatusCodeException(response)
            val body = response.body!!
            val total = body.contentLength()
            withContext(Dispatchers.IO) {
                val file = File(destPath).apply { parentFile?.mkdirs() }
                file.sink().buffer().use { sink ->
                    var done = 0L
                    var last = -1
                    while (true) {
                        val read = body.source().read(sink.buffer, 8192)
                        if (read == -1L) break
                        sink.emitCompleteSegments()
                        done += read
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        if (percent != last) {
                            last = percent
                            progress(Progress(percent, done, total))
                        }
                    }
                }
            }
        }
        return destPath
    }
}

/** Sends the request on OkHttp's dispatcher; onResponse runs there and its result resumes the caller. */
internal suspend fun <T> Param<*>.execute(upload: ((Progress) -> Unit)? = null, onResponse: (Response) -> T): T =
    suspendCancellableCoroutine { cont ->
        val call = RxHttpPlugins.client.newCall(buildRequest(upload))
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
            override fun onResponse(call: Call, response: Response) = cont.resumeWith(runCatching { onResponse(response) })
        })
    }
