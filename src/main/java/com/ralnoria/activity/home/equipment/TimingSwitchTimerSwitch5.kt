/*
 * Adapts a failure callback into success(false, globalPosition), discarding the code and msg it
 * receives.
 */
package com.ralnoria.activity.home.equipment

/**
 * 定时开关请求失败时，以 false 通知结果
 */
internal class TimingSwitchTimerSwitch5 constructor(
    private val success: (shouldCallNext: Boolean, index: Int) -> Unit,
    private val globalPosition: Int
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        success(false, globalPosition)
    }
}
