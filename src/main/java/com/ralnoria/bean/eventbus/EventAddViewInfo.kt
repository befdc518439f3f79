/*
 * Carries one id as an event; it defaults to -1 when none is given.
 */
package com.ralnoria.bean.eventbus

data class EventAddViewInfo(val id: String = "-1")
