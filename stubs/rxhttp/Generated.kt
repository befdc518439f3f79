// Stand-in for what rxhttp-compiler generates from the app's own classes: the default domain (ApiUrl.BASEURL,
// read when each request is built) and the toParser<T>()/toResponse<T>() forms of the app's ResponseParser,
// whose (Type) constructor is protected and so is reached by reflection.
package rxhttp

import com.ralnoria.api.ApiUrl
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.parse.Parser
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal fun defaultDomain(): String? = ApiUrl.BASEURL

inline fun <reified T> Param<*>.toParser(): Await<T> = toParser(responseParser(object : TypeRef<T>() {}.type))

inline fun <reified T> Param<*>.toResponse(): Await<T> = toParser<T>()

@PublishedApi
internal abstract class TypeRef<T> {
    val type: Type get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun <T> responseParser(type: Type): Parser<T> =
    Class.forName("com.ralnoria.api.ResponseParser").getDeclaredConstructor(Type::class.java)
        .apply { isAccessible = true }.newInstance(type) as Parser<T>
