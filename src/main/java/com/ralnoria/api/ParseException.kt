/*
 * Throwable data class holding a string error code, optional message, OkHttp Response and flag.
 */
package com.ralnoria.api

import okhttp3.Response

/**
 * @Description: 自定义 ParseException，携带错误码、错误信息与响应
 */
data class ParseException(
    var errorCode: String,
    var errorMsg: String?,
    var response: Response,
    var tag: Boolean = false
) :
    Throwable() {
    /**
     * Adds the request method and URL taken from the response.
     */
    override fun toString(): String {
        return "ParseException(errorCode=$errorCode,errorMsg=$errorMsg,method=${response.request.method},tag=$tag,url=${response.request.url})"
    }
}
