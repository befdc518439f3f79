/*
 * Carries an on time, an off time and a cycle value for one id; isAdd defaults to true.
 */
package com.ralnoria.bean.eventbus

data class TimeEventBus(val id:Long,
                        val onHour:Int,
                        val onMinute:Int,
                        val offHour:Int,
                        val offMinute:Int,
                        val cycle:Int,
                        val isAdd:Boolean = true)
