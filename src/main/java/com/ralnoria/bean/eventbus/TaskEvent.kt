package com.ralnoria.bean.eventbus

/**
 * @desc TaskEvent
 */
data class TaskEvent(val tag:Boolean=true)
