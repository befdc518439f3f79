/*
 * Holds one history reading as a time string paired with an untyped value.
 */
package com.ralnoria.bean

data class Datapoints(
    val time: String,
    val value: Any
)
