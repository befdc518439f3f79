/*
 * Holds sign-in state, where signIn is an alias that reads and writes isSignIn.
 */
package com.ralnoria.bean.welfare

/**
 * @desc SignInBean
 */
data class SignInBean(
    var loop: Int? = 0,
    var isSignIn: Int? = 0
) {
    /**
     * A null loop counts as 0, and for non-negative loop values the result is 1 to 7, so loop 9
     * gives 3.
     */
    val loopNum: Int get() = (loop?:0) % 7 + 1

    /** 今日是否已签到，同 isSignIn */
    var signIn: Int?
        @JvmName("readSignIn") get() = isSignIn
        @JvmName("writeSignIn") set(value) {
            isSignIn = value
        }
}
