/*
 * Data holder for a task entry, where only done is mutable and hour and curNum have defaults.
 */
package com.ralnoria.bean

data class TaskBean(
    val integral: Int,

    val title: Int,

    val content: Int,

    val index: Int,

    var done: Boolean = false,

    val hour: Int = 28,

    val curNum: Long = 0L
)
