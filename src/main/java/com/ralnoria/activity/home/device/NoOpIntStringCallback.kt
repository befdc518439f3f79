/*
 * Shared (Int, String) callback that ignores both arguments, used as the default failure handler.
 */
package com.ralnoria.activity.home.device

internal object NoOpIntStringCallback : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) = Unit
}
