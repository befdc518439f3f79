/*
 * Pairs a count with a non-null list of Datastream entries.
 */
package com.ralnoria.bean

data class OnenetDeviceHistoryDataBean(
    val count: Int,
    val datastreams: List<Datastream>
)
