/*
 * Another function object whose only effect on invocation is calling activity.offLine.
 */
package com.ralnoria.activity.home.device

class InitActionOffLineAction2(private val activity: DeviceInfoActivity) :
	() -> Unit {
	override fun invoke() {
		activity.offLine()
	}
}
