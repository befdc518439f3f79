/*
 * Generic wrapper that holds an optional list of datastreams of any element type.
 */
package com.ralnoria.bean

data class DeviceHistoryListBean<T>(
    var datastreams: List<T>?
)
