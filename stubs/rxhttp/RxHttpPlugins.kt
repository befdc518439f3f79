// Stand-in for rxhttp's RxHttpPlugins: the OkHttp client, the body converter and the param-assembly hook.
package rxhttp

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import rxhttp.wrapper.converter.IConverter
import rxhttp.wrapper.converter.MoshiConverter
import rxhttp.wrapper.param.Param

object RxHttpPlugins {
    internal var client = OkHttpClient()
    internal var converter: IConverter = MoshiConverter.create(Moshi.Builder().build())
    internal var onParamAssembly: ((Param<*>) -> Param<*>)? = null

    /** A null client keeps the default one. */
    fun init(client: OkHttpClient?) = apply { if (client != null) this.client = client }

    fun setConverter(converter: IConverter) = apply { this.converter = converter }

    /** Runs on every request with its final url, before it is sent. */
    fun setOnParamAssembly(onParamAssembly: (Param<*>) -> Param<*>) = apply { this.onParamAssembly = onParamAssembly }
}
