package com.ralnoria.bean.login

/**
 * @desc ValidateCodeBean
 */
data class ValidateCodeBean(val codeKey: String)
