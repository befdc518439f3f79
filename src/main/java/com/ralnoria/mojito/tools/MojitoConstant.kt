/*
 * Holds two string key constants whose values match their names.
 */
package com.ralnoria.mojito.tools

class MojitoConstant {
    companion object {
        const val KEY_ACTIVITY_PARAMS: String = "KEY_ACTIVITY_PARAMS"

        const val KEY_FRAGMENT_PARAMS: String = "KEY_FRAGMENT_PARAMS"
    }
}
