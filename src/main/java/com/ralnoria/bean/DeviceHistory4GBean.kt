/*
 * Holds a device history entry: an id and its optional Datapoints readings.
 */
package com.ralnoria.bean

data class DeviceHistory4GBean(
    val id: String,
    val datapoints: List<Datapoints>?
)
