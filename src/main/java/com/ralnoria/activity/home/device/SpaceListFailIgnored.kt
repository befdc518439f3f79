/*
 * Failure callback that accepts any code and message and does nothing.
 */
package com.ralnoria.activity.home.device

internal object SpaceListFailIgnored : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) = Unit
}
