/*
 * Wraps a parsed response as a coroutine block that calls success with the result and a null
 * error, then common.
 */
package com.ralnoria.api

import kotlinx.coroutines.CoroutineScope

/**
 * @describe 投递结果
 */
class DeliverResult(
	private val success: (result: Any?, error: String?) -> Unit,
	private val result: Any?,
	private val common: (() -> Unit)? = null
) : (CoroutineScope) -> Unit {
	override fun invoke(p1: CoroutineScope) {
		success.invoke(result, null)
		common?.invoke()
	}
}
