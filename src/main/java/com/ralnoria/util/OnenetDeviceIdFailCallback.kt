/*
 * Adapts a code-and-message failure callback so that block receives null.
 */
package com.ralnoria.util

internal class OnenetDeviceIdFailCallback(private val block: (String?) -> Unit) :
    (Int, String) -> Unit {

    override fun invoke(p1: Int, p2: String) {
        block(null)
    }

}
