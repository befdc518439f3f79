/*
 * Fields that cannot be reassigned default to zero; only the four trailing time fields can be
 * reassigned.
 */
package com.ralnoria.bean

data class IntegralTaskBean(
    val userId: Long? = 0,
    val workingTime: Long? = 0,
    val isTime: Int = 0,
    val isReport: Int = 0,
    val isEssay: Int = 0,
    val isMedal: Int = 0,
    var doneTime: Long? = 0,
    var reportTime: Long? = 0,
    var essayTime: Long? = 0,
    var medalTime: Long? = 0
)
