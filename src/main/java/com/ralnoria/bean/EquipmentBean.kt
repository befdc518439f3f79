/*
 * Wraps a single integer id that defaults to 0 when omitted.
 */
package com.ralnoria.bean

data class EquipmentBean(val id: Int = 0) //唯一键
