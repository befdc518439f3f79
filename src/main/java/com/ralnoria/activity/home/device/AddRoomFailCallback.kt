/*
 * Provides a shared failure callback taking a code and message that ignores both.
 */
package com.ralnoria.activity.home.device

object AddRoomFailCallback : (Int, String) -> Unit {
	override fun invoke(code: Int, msg: String) {
	}
}
