// Stand-in for rxhttp's Parser, TypeParser and SimpleParser: turn an OkHttp response into T.
package rxhttp.wrapper.parse

import okhttp3.Response
import rxhttp.wrapper.utils.Converter
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

interface Parser<T> {
    @Throws(IOException::class)
    fun onParse(response: Response): T
}

abstract class TypeParser<T> : Parser<T> {

    @JvmField
    protected var types: Array<out Type> = emptyArray()

    /** Reads the type arguments of the nearest parameterized superclass; an unbound type variable reads as its bound. */
    protected constructor() {
        var type: Type? = javaClass.genericSuperclass
        while (type !is ParameterizedType && type is Class<*>) type = type.genericSuperclass
        types = (type as ParameterizedType).actualTypeArguments
            .map { if (it is TypeVariable<*>) it.bounds[0] else it }.toTypedArray()
    }

    protected constructor(vararg types: Type) {
        this.types = types
    }
}

/** Converts the whole body to T. */
open class SimpleParser<T> protected constructor() : TypeParser<T>() {
    override fun onParse(response: Response): T = Converter.convert(response, types[0])
}
