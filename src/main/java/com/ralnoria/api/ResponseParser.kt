/*
 * Turns an HTTP response into its payload of type T. The body is converted to a BaseResponse
 * wrapper using the parser's type arguments and logged with method, URL and round-trip time. It is
 * then checked so that only a success carrying a payload returns a value; every other outcome is
 * thrown as ParseException. The constructors are protected, so only a subclass can create a
 * parser.
 */
package com.ralnoria.api

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.ralnoria.ext.getGson
import com.ralnoria.ext.log
import okhttp3.Response
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.Converter
import java.io.EOFException
import java.io.IOException
import java.lang.reflect.Type

open class ResponseParser<T> : TypeParser<T> {
	
	protected constructor() : super()
	
	protected constructor(type: Type) : super(type)
	
	@Throws(IOException::class)
	override fun onParse(response: Response): T {
		return try {
			val data: BaseResponse<T?> = Converter.convertTo(response, BaseResponse::class, *types)
			val method = response.request.method
			val url = response.request.url
			// Elapsed time is the gap between the send and receive stamps; for example, sent at
			// 1000 and received at 1250 gives 250ms.
			val duration =
				response.receivedResponseAtMillis - response.sentRequestAtMillis
			// If Gson cannot serialize the wrapper, the log falls back to its toString or a fixed
			// placeholder, so a serialization failure does not stop the parse.
			val content = try {
				val type: Type = object : TypeToken<T>() {
				}.type
				getGson().toJson(data,type)
			} catch (e: Exception) {
				data?.toString() ?: "内容为null"
			}//具体响应内容
			log(
				"""
                =======
                接口：$method--$url
                耗时：${duration}ms
                返回数据：$content
                ============================
            """.trimIndent()
			)
			val t: T? = data.data
			// Code 200 with a payload still fails when flag is false. With no payload, a nonzero
			// errno is thrown with its error text; otherwise code 200 and msg are thrown.
			if (data.code == 200) {
				if (t != null && t != {}) {//假如想处理服务器返回的错误信息，可以在这里统一做，抛出一个异常即可
					if (!data.flag)
						throw ParseException(
							"200", data.msg, response, data.flag)
					else
						t
				} else {
					if (data.errno != 0L) {
						throw ParseException(
							data.errno.toString(), data.error, response, false)
					} else {
						throw ParseException(
							"200", data.msg, response, data.flag)
					}
				}
				
			} else {
				throw ParseException(
					data.code.toString(), data.msg, response)
			}
		} catch (e: EOFException) {
			//End of input这种异常要在这里捕捉
			val method = response.request.method
			val url = response.request.url
			val duration =
				response.receivedResponseAtMillis - response.sentRequestAtMillis
			val content = Log.getStackTraceString(e)
			log(
				"""
                =======
                接口：$method--$url
                耗时：${duration}ms
                异常数据：End of input(数据格式不匹配等原因)
                $content
                ============================
            """.trimIndent()
			)
			// EOF gets its own code so callers can tell an empty or truncated body apart from
			// other failures.
			throw ParseException("EOF", "End of input", response, false)
		} catch (e: Exception) {
			val method = response.request.method
			val url = response.request.url
			val duration =
				response.receivedResponseAtMillis - response.sentRequestAtMillis
			val content = Log.getStackTraceString(e)
			log(
				"""
                =======
                接口：$method--$url
                耗时：${duration}ms
                异常数据：$content
                ============================
            """.trimIndent()
			)
			// Other failures are reported with the HTTP status code and message instead of the
			// wrapper's fields.
			throw ParseException(
				response.code.toString(), response.message, response)
		}
	}
	
}
