/*
 * Zero-argument function object that calls onLine on the held DeviceInfoActivity.
 */
package com.ralnoria.activity.home.device

class DialogOnLineAction(private val activity: DeviceInfoActivity) :
	() -> Unit {
	override fun invoke() {
		activity.onLine()
	}
}
