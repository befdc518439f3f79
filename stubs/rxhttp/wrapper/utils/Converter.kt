// Stand-in for rxhttp's Converter: a response body converted to a type by the plugins' converter.
package rxhttp.wrapper.utils

import okhttp3.Response
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass

object Converter {

    /** Converts to rawType<types...>, e.g. BaseResponse<T>. */
    fun <R> convertTo(response: Response, rawType: KClass<*>, vararg types: Type): R =
        convert(response, object : ParameterizedType {
            override fun getRawType(): Type = rawType.java
            override fun getActualTypeArguments(): Array<Type> = arrayOf(*types)
            override fun getOwnerType(): Type? = null
        })

    internal fun <R> convert(response: Response, type: Type): R {
        if (!response.isSuccessful) throw HttpStatusCodeException(response)
        return RxHttpPlugins.converter.convert(response.body!!, type)
    }
}
