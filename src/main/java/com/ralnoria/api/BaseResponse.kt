package com.ralnoria.api

/**
 * 基础数据实体类,请根据自家后台数据结构进行修改
 */
data class BaseResponse<T>(
    var code : Int = 200,
    var msg : String? = null,
    var data : T? = null,
    val flag :Boolean = true,
    val errno: Long = 0L,
    val error : String? = null

) {
    /** ResponseParser 的成功规则 */
    val isSuccess get() = code == 200 && flag
}
