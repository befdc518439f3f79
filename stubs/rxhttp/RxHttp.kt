// Stand-in for rxhttp's generated RxHttp request builders (get/postForm/postJson/putJson/postBody/putBody).
package rxhttp

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.param.Param
import java.io.File
import java.net.URLConnection

object RxHttp {
    fun get(url: String) = RxHttpNoBodyParam(url)
    fun postForm(url: String) = RxHttpFormParam(url)
    fun postJson(url: String) = RxHttpJsonParam(url, "POST")
    fun putJson(url: String) = RxHttpJsonParam(url, "PUT")
    fun postBody(url: String) = RxHttpBodyParam(url, "POST")
    fun putBody(url: String) = RxHttpBodyParam(url, "PUT")
}

/** GET: params go into the query. */
class RxHttpNoBodyParam internal constructor(url: String) : Param<RxHttpNoBodyParam>(url, "GET") {
    fun addAll(map: Map<String, *>) = apply { map.forEach { (k, v) -> addQuery(k, v) } }
    override fun body(): RequestBody? = null
}

/** Form body, multipart once a file is added. */
class RxHttpFormParam internal constructor(url: String) : Param<RxHttpFormParam>(url, "POST") {
    private val fields = mutableListOf<Pair<String, Any?>>()
    private val files = mutableListOf<Triple<String, String, File>>()

    fun addAll(map: Map<String, *>) = apply { map.forEach { (k, v) -> fields += k to v } }
    fun addFile(key: String, file: File) = addFile(key, file.name, file)
    fun addFile(key: String, filename: String, file: File) = apply { files += Triple(key, filename, file) }

    override fun body(): RequestBody = if (files.isEmpty()) {
        FormBody.Builder().apply { fields.forEach { (k, v) -> add(k, v?.toString() ?: "") } }.build()
    } else {
        MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            fields.forEach { (k, v) -> addFormDataPart(k, v?.toString() ?: "") }
            files.forEach { (k, name, file) ->
                val type = URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
                addFormDataPart(k, name, file.asRequestBody(type.toMediaTypeOrNull()))
            }
        }.build()
    }
}

/** JSON object body, written by the plugins' converter. */
class RxHttpJsonParam internal constructor(url: String, method: String) : Param<RxHttpJsonParam>(url, method) {
    private val fields = LinkedHashMap<String, Any?>()
    fun setJsonPostBody(map: Map<String, *>) = apply {
        fields.clear()
        fields.putAll(map)
    }
    override fun body(): RequestBody = RxHttpPlugins.converter.convert(fields)
}

/** A body given whole. */
class RxHttpBodyParam internal constructor(url: String, method: String) : Param<RxHttpBodyParam>(url, method) {
    private var body: RequestBody? = null
    fun setBody(content: String, mediaType: MediaType?) = apply { body = content.toRequestBody(mediaType) }
    override fun body(): RequestBody = body ?: ByteArray(0).toRequestBody()
}
