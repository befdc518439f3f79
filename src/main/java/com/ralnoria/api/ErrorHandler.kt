/*
 * Handles a failed request by clearing the shared success flag and then reporting the error on the
 * main thread through a toast and callbacks. A ParseException whose tag is set is treated as a
 * success carrying only its message. Codes 401 and 210 call ApiUrl.exitAppLogin instead of fail
 * and common.
 */
package com.ralnoria.api

import com.ralnoria.ext.log
import com.ralnoria.ext.showToastDSL
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @describe 异常处理
 */
class ErrorHandler(
		private val tag: Ref.BooleanRef,
		private val showToast: Boolean,
		private val success: (result: Any?, error: String?) -> Unit,
		private val fail: ((code: Int, error: String) -> Unit)? = null,
		private val common: (() -> Unit)? = null
) : (Throwable) -> Unit {
	override fun invoke(throwable: Throwable) {
		if (throwable is ParseException) {
			//解析错误会抛出一个异常
			tag.element = false
			GlobalScope.launch(Dispatchers.Main) {
				try {
					log(throwable.toString())
					if (throwable.tag) {
						//不解析数据，而且当做正常请求处理返回
						success(null, throwable.getMsg())
						common?.invoke()
					} else {
						if (showToast)
							throwable.getMsg().showToastDSL()

						// For example, code 500 reaches fail and common, while 401 skips both.
						if (throwable.getCode() != 401 && throwable.getCode() != 210) {
							fail?.invoke(throwable.getCode(), throwable.getMsg())
							common?.invoke()
						} else {
							ApiUrl.exitAppLogin()
						}

					}
				} catch (e: Exception) {
					// Cancellation is rethrown so the coroutine still cancels, and any other
					// exception from a callback is only logged.
					if (e is CancellationException) throw e
					log(e)
				}
			}
		} else {
			tag.element = false
			GlobalScope.launch(Dispatchers.Main) {
				try {
					log(throwable)
					if (showToast)
						throwable.getMsg().showToastDSL()
					fail?.invoke(throwable.getCode(), throwable.getMsg())
					common?.invoke()
				} catch (e: Exception) {
					if (e is CancellationException) throw e
					log(e)
				}
			}
		}
	}
}
