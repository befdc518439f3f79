// Stand-in for rxhttp's IConverter and its converter-moshi MoshiConverter: JSON bodies read and written with Moshi.
package rxhttp.wrapper.converter

import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import java.lang.reflect.Type

interface IConverter {
    /**
     * rxhttp's IConverter also takes a needDecodeResult flag; this one has no decode step.
     */
    fun <T> convert(body: ResponseBody, type: Type): T
    fun convert(value: Any?): RequestBody
}

class MoshiConverter private constructor(private val moshi: Moshi) : IConverter {

    @Suppress("UNCHECKED_CAST")
    override fun <T> convert(body: ResponseBody, type: Type): T = moshi.adapter<T>(type).fromJson(body.source()) as T

    override fun convert(value: Any?): RequestBody =
        moshi.adapter(Any::class.java).toJson(value).toRequestBody("application/json; charset=utf-8".toMediaType())

    companion object {
        fun create(moshi: Moshi) = MoshiConverter(moshi)
    }
}
