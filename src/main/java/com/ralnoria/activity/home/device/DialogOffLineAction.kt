/*
 * Zero-argument function object that calls offLine on the held DeviceInfoActivity.
 */
package com.ralnoria.activity.home.device

class DialogOffLineAction(private val activity: DeviceInfoActivity) :
	() -> Unit {
	override fun invoke() {
		activity.offLine()
	}
}
