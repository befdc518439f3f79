package com.ralnoria.bean.login

/**
 * Desc: LoginBean
 */
data class LoginBean(val token: String?, val isPerfect: Int = 0,val alias: String?)
