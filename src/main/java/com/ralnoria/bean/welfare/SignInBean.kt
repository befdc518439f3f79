package com.ralnoria.bean.welfare

/**
 * @desc SignInBean
 */
data class SignInBean(
    var loop: Int? = 0,
    var isSignIn: Int? = 0
) {
    /**
     * Null loop counts as 0; loop 8 gives 2, cycling 1..7 for non-negative values.
     */
    fun getLoopNum(): Int = (loop?:0) % 7 + 1
}
