/*
 * Holds one reading as a timestamp string and a value of any type.
 */
package com.ralnoria.bean

data class Datapoint(
    val at: String,
    val value: Any
)
